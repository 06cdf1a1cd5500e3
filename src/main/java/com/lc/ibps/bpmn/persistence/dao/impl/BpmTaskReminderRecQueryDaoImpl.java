/*
 * Read-side DAO for BpmTaskReminderRecPo that counts reminder records for a task, user and
 * reminder type, and fetches the most recent record for a task and user.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskReminderRecPo> implements BpmTaskReminderRecQueryDao {
    @Override
    public String getNamespace() {
        return BpmTaskReminderRecPo.class.getName();
    }

    @Override
    public int getAmountByUserTaskId(String taskId, String userId, int remindType) {
        // The int remindType is boxed into the parameter set beside userId and taskId, and the
        // count comes straight from the getAmountByUserTaskId statement.
        return countByKey("getAmountByUserTaskId", b().a("userId", userId).a("taskId", taskId).a("remindType", remindType).p());
    }

    @Override
    public BpmTaskReminderRecPo getLastReminderRec(String taskId, String userId) {
        // Only the first row of the list is used, so which record counts as "last" depends on the
        // ordering inside findLastReminderRec.
        List<BpmTaskReminderRecPo> records = this.findByKey("findLastReminderRec", b().a("taskId", taskId).a("userId", userId).p());
        if (BeanUtils.isNotEmpty(records)) {
            return records.get(0);
        }
        // An empty result gives null rather than a record, so callers must check for null before
        // using it.
        return null;
    }
}
