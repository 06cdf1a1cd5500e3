/*
 * Carries the instance, node and task that pick the approval records for
 * BpmApprovalService.updateByVo, together with the node status to write.
 */
package com.lc.ibps.bpmn.api.model.vo;

import com.lc.ibps.bpmn.api.constant.NodeStatus;

/**
 * 审批记录的更新条件与状态。
 */
public class ApprovalVo {

	private String instId;
	private String nodeId;
	private NodeStatus status;
	private String taskId;

	/**
	 * The constructor is the only place values are set; with no setters, changing any field needs
	 * a new object.
	 */
	public ApprovalVo(String instId, String nodeId, NodeStatus status, String taskId) {
		this.instId = instId;
		this.nodeId = nodeId;
		this.status = status;
		this.taskId = taskId;
	}

	public String getInstId() {
		return instId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public NodeStatus getStatus() {
		return status;
	}

	public String getTaskId() {
		return taskId;
	}
}
