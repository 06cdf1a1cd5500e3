/*
 * Read view of a workflow task with its node, instance and definition; setExecId is its only
 * setter.
 */
package com.lc.ibps.bpmn.api.model.task;

/**
 * 流程任务。
 */
public interface IBpmTask {

	String getId();

	/** 引擎任务id */
	String getTaskId();

	String getName();

	String getSubject();

	String getNodeId();

	String getExecId();

	void setExecId(String execId);

	String getProcInstId();

	String getProcDefId();

	String getProcDefKey();

	String getBpmnInstId();

	String getOwnerId();
}
