/*
 * Adapts an engine execution to BpmDelegateExecution by forwarding each call to it. It also works
 * out a node's multi-instance kind from a property set at parse time, and that static helper is
 * shared with ActivitiDelegateTask.
 */
package com.lc.ibps.bpmn.activiti.model;

import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 引擎执行的代理：包装 Activiti 的 DelegateExecution（在引擎命令中使用）。
 */
public class ActivitiDelegateExecution implements BpmDelegateExecution {

	/**
	 * Variable reads and writes go straight to this execution.
	 */
	private final DelegateExecution execution;

	public ActivitiDelegateExecution(DelegateExecution execution) {
		this.execution = execution;
	}

	@Override
	public String getNodeId() {
		return execution.getCurrentActivityId();
	}

	@Override
	public String getNodeName() {
		return execution.getCurrentActivityName();
	}

	@Override
	public String getBpmnInstId() {
		return execution.getProcessInstanceId();
	}

	@Override
	public MultiInstanceType multiInstanceType() {
		// The cast assumes the engine's ExecutionEntity, whose current activity carries the
		// multiInstance property.
		return multiInstanceType(((ExecutionEntity) execution).getActivity());
	}

	@Override
	public Object getVariable(String name) {
		return execution.getVariable(name);
	}

	@Override
	public Map<String, Object> getVariables() {
		return execution.getVariables();
	}

	@Override
	public void setVariable(String name, Object value) {
		execution.setVariable(name, value);
	}

	@Override
	public void removeVariable(String name) {
		execution.removeVariable(name);
	}

	/** 节点的多实例类型：引擎解析时在节点上记下 multiInstance（sequential / parallel）。 */
	static MultiInstanceType multiInstanceType(ActivityImpl activity) {
		Object type = activity.getProperty("multiInstance");
		if (type == null) {
			return MultiInstanceType.NO;
		}
		// Only the exact string sequential gives SEQUENTIAL. Any other non-null value, such as
		// parallel, gives PARALLEL, and a missing property gives NO.
		return "sequential".equals(type) ? MultiInstanceType.SEQUENTIAL : MultiInstanceType.PARALLEL;
	}
}
