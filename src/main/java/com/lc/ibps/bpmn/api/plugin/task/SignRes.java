/*
 * Mutable result of handling one countersign vote: whether voting has finished, the vote batch,
 * and the node status set once it finishes.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import com.lc.ibps.bpmn.api.constant.NodeStatus;

/**
 * 会签投票处理结果。
 */
public class SignRes {
	/** 投票是否完结。 */
	private boolean complete;
	/**
	 * Batch id of the vote round, the same kind of key that BpmApprovalService.findSignApprovalHis
	 * looks up.
	 */
	private String batch;
	/** 完结时节点的状态。 */
	private NodeStatus nodeStatus;

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public NodeStatus getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(NodeStatus nodeStatus) {
		this.nodeStatus = nodeStatus;
	}
}
