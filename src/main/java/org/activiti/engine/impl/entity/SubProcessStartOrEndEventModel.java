/*
 * Plain holder for sub-process boundary events: the execution is a public field set directly, and
 * the node data go through setters.
 */
package org.activiti.engine.impl.entity;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

/**
 * 子流程开始、结束事件的模型：调用子流程节点的执行、节点ID、名称和网关类型（SUBSTARTGATEWAY / SUBENDGATEWAY）。
 */
public class SubProcessStartOrEndEventModel {

	public BpmDelegateExecution bpmDelegateExecution;

	private String nodeId;
	private String nodeName;
	/**
	 * Holds the gateway type string named in the class comment; nothing here checks its value.
	 */
	private String noteType;

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}
}
