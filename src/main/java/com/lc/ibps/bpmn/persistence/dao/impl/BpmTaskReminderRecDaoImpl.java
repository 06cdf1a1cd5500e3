/*
 * Write-side DAO for BpmTaskReminderRecPo whose only addition is removing expired reminder
 * records.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderRecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderRecPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRecDaoImpl extends MyBatisDaoImpl<String, BpmTaskReminderRecPo> implements BpmTaskReminderRecDao {

    @Override
    public String getNamespace() {
        return BpmTaskReminderRecPo.class.getName();
    }

    @Override
    public void delExpired() {
        // Passes null as the parameter, so which records count as expired is decided entirely
        // inside the delExpired statement.
        deleteByKey("delExpired", null);
    }

}
