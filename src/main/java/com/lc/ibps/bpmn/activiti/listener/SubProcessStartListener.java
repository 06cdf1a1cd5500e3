/*
 * Seeds a called sub-process instance with the variables its caller handed over, at the moment the
 * instance starts.
 */
package com.lc.ibps.bpmn.activiti.listener;

import com.lc.ibps.bpmn.api.context.BpmnContextUtil;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;

/**
 * 流程实例开始监听：由调用子流程节点启动的子实例，以调用时的通讯变量（BpmnContextUtil.getCommuVars）为初始变量。
 */
public class SubProcessStartListener implements ExecutionListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(DelegateExecution execution) {
		// Top-level starts have no super execution and are skipped, as are starts with no
		// communication variables bound.
		if (((ExecutionEntity) execution).getSuperExecutionId() != null && BpmnContextUtil.getCommuVars() != null) {
			execution.setVariables(BpmnContextUtil.getCommuVars());
		}
	}
}
