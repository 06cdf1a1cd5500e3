/*
 * Read-side DAO for BpmTrigerFlowPo that reads trigger-flow settings by process definition, by
 * definition and node, or by definition, node and trigger key.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerFlowQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTrigerFlowPo> implements BpmTrigerFlowQueryDao {


    @Override
    public String getNamespace() {
        return BpmTrigerFlowPo.class.getName();
    }

    @Override
    public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId) {
        // Sends defId and nodeId under the same keys the write DAO uses for its delete.
        return findByKey("findByDefIdAndNodeId", b().a("defId", defId).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTrigerFlowPo> findByDefId(String defId) {
        // The id goes under the key defId, unlike BpmTaskReminderQueryDaoImpl.findByDefId, which
        // passes its id bare.
        return findByKey("findByDefId", b().a("defId", defId).p());
    }

    @Override
    public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String trigerflowKey) {
        // trigerflowKey is sent under the key defKey, alongside defId and nodeId.
        return getByKey("getByDefIdNodeIdKey", b().a("defId", defId).a("nodeId", nodeId).a("defKey", trigerflowKey).p());
    }
}
