/*
 * Reads and writes task approval records. Lookups run per instance, per node in running or history
 * data, per countersign batch and per called subprocess. Records can also be created and have
 * their status updated.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;

import java.util.List;
import java.util.Map;

/**
 * 审批记录服务。
 */
public interface BpmApprovalService {

	/**
	 * All approval records of one instance.
	 */
	List<IBpmTaskApproval> findInstApproves(String instId);

	List<IBpmTaskApproval> findByInstNodeId(String instId, String nodeId, boolean isAudit);

	List<IBpmTaskApproval> findHisByInstNodeId(String instId, String nodeId, boolean isAudit);

	List<IBpmTaskApproval> getFormOpinionByInstId(String instId);

	/** 一个会签批次的投票记录。 */
	List<IBpmTaskApproval> findSignApprovalHis(String batch);

	/** 流程实例的审批历史。 */
	List<IBpmTaskApproval> findApprovalHis(String instId, String remark);

	/** 调用活动节点的子流程审批历史，按子流程实例分组。 */
	List<List<IBpmTaskApproval>> findCallSubApprovalHis(String instId, String nodeId);

	/**
	 * Sets the value object's status on the records that match its instance, node and task.
	 */
	void updateByVo(ApprovalVo approvalVo);

	/** 节点的审批记录或候选人：{hasApproval, data}。 */
	Map<String, Object> getNodeApprovalMap(String instId, String nodeId);

	void create(IBpmTaskApproval approval);
}
