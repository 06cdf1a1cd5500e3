/*
 * Engine-independent view of a task: its IDs, node, executions, due date, priority and suspension
 * state, the executors to assign, and the process variables it can read and write.
 */
package com.lc.ibps.bpmn.api.model.delegate;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 引擎任务的代理接口：任务属性、执行人与流程变量。
 */
public interface BpmDelegateTask {

	String getId();

	String getName();

	/** 任务所在的节点ID */
	String getTaskDefinitionKey();

	String getExecutionId();

	/** 上级（父）执行ID */
	String getSupperExecutionId();

	String getProcessInstanceId();

	/** 引擎的流程定义ID */
	String getBpmnDefId();

	Date getDueDate();

	int getPriority();

	int getSuspensionState();

	/** 任务执行人，返回可修改的列表 */
	List<BpmIdentity> getExecutors();

	MultiInstanceType multiInstanceType();

	Object getVariable(String name);

	String getVariableString(String name);

	Map<String, Object> getVariables();

	void setVariable(String name, Object value);
}
