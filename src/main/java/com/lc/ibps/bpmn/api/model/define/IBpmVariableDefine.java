/*
 * Describes a declared variable: name, key, data type, default, description and whether it is
 * required.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程变量定义。
 */
public interface IBpmVariableDefine {

	String getName();

	String getKey();

	String getDataType();

	Object getDefaultVal();

	String getDescription();

	boolean isRequired();

	/** 所属节点ID，流程级变量为空 */
	String getNodeId();
}
