/*
 * Read-only view of a stored process definition, its name, engine ID and BPMN XML.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程定义。
 */
public interface IBpmDefine {

	String getDefId();

	String getName();

	/** 引擎流程定义id */
	String getBpmnDefId();

	String getBpmnXml();
}
