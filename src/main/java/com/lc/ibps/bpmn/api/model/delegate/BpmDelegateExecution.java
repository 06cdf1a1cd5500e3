/*
 * Engine-independent view of an execution at a node, giving the node, the instance ID, the
 * multi-instance type and read/write access to variables.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;

import java.util.Map;

/**
 * 引擎执行的代理接口：当前节点与流程变量。
 */
public interface BpmDelegateExecution {

	String getNodeId();

	String getNodeName();

	/** 引擎的流程实例ID */
	String getBpmnInstId();

	MultiInstanceType multiInstanceType();

	Object getVariable(String name);

	Map<String, Object> getVariables();

	void setVariable(String name, Object value);

	void removeVariable(String name);
}
