/*
 * Write-side DAO for BpmTrigerFlowPo that adds a bulk delete of trigger-flow settings for a given
 * process definition and node.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerFlowDaoImpl extends MyBatisDaoImpl<String, BpmTrigerFlowPo> implements BpmTrigerFlowDao {

    @Override
    public String getNamespace() {
        return BpmTrigerFlowPo.class.getName();
    }

    @Override
    public void deleteByProcNodeId(String defId, String nodeId) {
        // Removes every row matching both defId and nodeId, using the same key names as the query
        // DAO's findByDefIdAndNodeId.
        this.deleteByKey("deleteByProcNodeId", b().a("defId", defId).a("nodeId", nodeId).p());
    }

}
