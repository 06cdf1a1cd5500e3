/*
 * Immutable pair of an opinion name and a node ID; both are set only through the constructor.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 表单意见：意见名称及填写意见的节点。
 */
public class ProcFormOpinion {

	private String name;
	private String nodeId;

	public ProcFormOpinion(String name, String nodeId) {
		this.name = name;
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public String getNodeId() {
		return nodeId;
	}
}
