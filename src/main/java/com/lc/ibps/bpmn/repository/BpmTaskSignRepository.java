/*
 * Repository for countersign vote records keyed by String id, reading votes, maxima and last
 * results by instance and node, and single records by task, index or position; each
 * instance-and-node lookup has an overload that adds a batch.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * 会签投票记录 repository；batch 为会签批次。
 */
public interface BpmTaskSignRepository extends IRepository<String, BpmTaskSignPo, BpmTaskSign> {

	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId);

	List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch);

	/** 任务与身份的一条未保存的投票记录。 */
	BpmTaskSignPo getSignData(IBpmTask bpmTask, BpmIdentity ident);

	Integer getMaxByInstNode(String instId, String nodeId);

	Integer getMaxByInstNode(String instId, String nodeId, String batch);

	/** 节点最近一批的会签结果。 */
	BpmTaskSignPo getLastResult(String instId, String nodeId);

	BpmTaskSignPo getLastResult(String instId, String nodeId, String batch);

	BpmTaskSignPo getByTaskId(String taskId);

	/**
	 * The index overload picks one record among those on the task.
	 */
	BpmTaskSignPo getByTaskId(String taskId, Integer index);

	/** 任务上某执行人的记录。 */
	BpmTaskSignPo getByTaskId(String taskId, String executor);

	BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer idx);

	/**
	 * The batch overload limits the lookup to one countersign batch.
	 */
	BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer idx, String batch);

	List<BpmTaskSignPo> findByBatch(String batch);

	List<BpmTaskSignPo> findByTaskId(String taskId);
}
