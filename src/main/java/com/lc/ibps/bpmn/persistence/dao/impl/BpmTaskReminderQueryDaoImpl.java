/*
 * Read-side DAO for BpmTaskReminderPo that finds reminder settings by process definition,
 * optionally narrowed to a single node.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskReminderPo> implements BpmTaskReminderQueryDao {

    @Override
    public String getNamespace() {
        return BpmTaskReminderPo.class.getName();
    }

    @Override
    public List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId) {
        // Here the definition id goes under the key procDefId, not the defId used by the write
        // DAO's delete statement.
        return findByKey("findByDefIdAndNodeId", b().a("procDefId", defId).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskReminderPo> findByDefId(String defId) {
        // The id is passed bare rather than under a key, unlike findByDefIdAndNodeId.
        return findByKey("findByDefId", defId);
    }
}
