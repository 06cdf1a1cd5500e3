/*
 * Read-side DAO for BpmTaskSignPo records, looked up by instance and node, by task, or by batch.
 * Most instance-and-node lookups come in pairs: the second overload adds a batch value to the same
 * statement key. isSign turns the count from the isSign statement into a boolean.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskSignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignQueryDao {

	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}

    @Override
    public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId) {
        // Both getVoteByInstNode overloads use this statement; the three-argument form only adds
        // batch.
        return findByKey("getVoteByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer indx) {
        // The position goes under the key index, while getByBatchIdx uses the key idx for its
        // position.
        return findByKey("getByInstNodeIdx", b().a("instId", instId).a("nodeId", nodeId).a("index", indx).p());
    }

    /**
     * Goes through countByKey, but the statement selects the highest sort index; null when no
     * record matches.
     */
    @Override
    public Integer getMaxByInstNode(String instId, String nodeId) {
        return countByKey("getMaxByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
    }

    @Override
    public BpmTaskSignPo getByTaskId(String taskId) {
        // All three getByTaskId overloads and findByTaskId run the getByTaskId statement. Here
        // only taskId is set; the other overloads add index or qualifiedId.
        return getByKey("getByTaskId", b().a("taskId", taskId).p());
    }

    @Override
    public BpmTaskSignPo getByTaskId(String taskId, Integer index) {
        // Adds index to narrow the getByTaskId statement to one position.
        return getByKey("getByTaskId", b().a("taskId", taskId).a("index", index).p());
    }

    @Override
    public BpmTaskSignPo getByTaskId(String taskId, String qualifiedId) {
        // Adds qualifiedId to narrow the getByTaskId statement.
        return getByKey("getByTaskId", b().a("taskId", taskId).a("qualifiedId", qualifiedId).p());
    }

    @Override
    public List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId) {
        return findByKey("findResByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch) {
        // Same statement as the two-argument overload with batch added, so the set now holds
        // instId, batch and nodeId.
        return findByKey("getVoteByInstNode", b().a("instId", instId).a("batch", batch).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskSignPo> getByInstNodeIdx(String instId, String nodeId, Integer index, String batch) {
        return findByKey("getByInstNodeIdx", b().a("instId", instId).a("nodeId", nodeId).a("batch", batch).a("index", index).p());
    }

    @Override
    public Integer getMaxByInstNode(String instId, String nodeId, String batch) {
        // Read through countByKey, the same way as the overload without batch.
        return countByKey("getMaxByInstNode", b().a("instId", instId).a("batch", batch).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskSignPo> findResByInstNode(String instId, String nodeId, String batch) {
        // Same findResByInstNode statement as the two-argument form, narrowed by batch.
        return findByKey("findResByInstNode", b().a("instId", instId).a("batch", batch).a("nodeId", nodeId).p());
    }

	@Override
	public List<BpmTaskSignPo> findByInstNode(String instId, String nodeId) {
		 return findByKey("findByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
	}

	@Override
	public List<BpmTaskSignPo> findByBatch(String batch) {
		// The batch value is passed bare, not under a key.
		return findByKey("findByBatch", batch);
	}

	@Override
	public BpmTaskSignPo getByBatchIdx(String batch, Integer idx) {
		// The position here goes under the key idx, not index.
		return getByKey("getByBatchIdx", b().a("batch", batch).a("idx", idx).p());
	}

	@Override
	public boolean isSign(String taskId) {
		// The result is true only when BeanUtils reports the count as not empty and the count is
		// above zero. For example, a count of 0 gives false and a count of 2 gives true.
		Integer count = countByKey("isSign", taskId);
		if(BeanUtils.isNotEmpty(count) && count > 0){
			return true;
		}
		return false;
	}

	@Override
	public List<BpmTaskSignPo> findByTaskId(String taskId) {
		// Same statement key as the getByTaskId overloads, but read with findByKey, so every match
		// is returned as a list.
		return findByKey("getByTaskId", b().a("taskId", taskId).p());
	}

}
