/*
 * Read-only view of a process instance, including its definition, parent instance and business
 * key.
 */
package com.lc.ibps.bpmn.api.model.inst;

/**
 * 流程实例。
 */
public interface IBpmProcInst {

	String getId();

	String getSubject();

	String getProcDefId();

	String getProcDefKey();

	String getProcDefName();

	/** 引擎流程实例id */
	String getBpmnInstId();

	String getParentInstId();

	String getBizKey();

	String getCreateBy();
}
