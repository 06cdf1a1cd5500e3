/*
 * Base node definition plus the key of the process it calls; flowKey is null until set.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 外部子流程（调用活动）节点定义。
 */
public class CallActivityNodeDefine extends BaseNodeDefine {

	/** 被调用流程的定义key */
	private String flowKey;

	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}
}
