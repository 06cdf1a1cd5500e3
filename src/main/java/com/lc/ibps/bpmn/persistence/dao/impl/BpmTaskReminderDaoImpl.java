/*
 * Write-side DAO for BpmTaskReminderPo that adds one bulk delete of the reminders configured for a
 * given process definition and node.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderDaoImpl extends MyBatisDaoImpl<String, BpmTaskReminderPo> implements BpmTaskReminderDao {

    @Override
    public String getNamespace() {
        // Returns the same namespace as BpmTaskReminderQueryDaoImpl, since both serve the
        // BpmTaskReminderPo entity.
        return BpmTaskReminderPo.class.getName();
    }

    @Override
    public void deleteByProcNodeId(String defId, String nodeId) {
        // Deletes reminder rows matching both defId and nodeId, using the key defId; the query
        // DAO's lookup sends the definition id under procDefId instead.
        this.deleteByKey("deleteByProcNodeId", b().a("defId", defId).a("nodeId", nodeId).p());
    }

}
