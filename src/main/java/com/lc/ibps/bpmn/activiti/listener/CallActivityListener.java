/*
 * Turns call activity start and end callbacks into application events, choosing the event by a
 * flag fixed at construction.
 */
package com.lc.ibps.bpmn.activiti.listener;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.activiti.model.ActivitiDelegateExecution;
import com.lc.ibps.bpmn.api.event.CallSubProcEndEvent;
import com.lc.ibps.bpmn.api.event.CallSubProcStartEvent;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;

/**
 * 调用子流程节点的开始、结束监听：发布 CallSubProcStartEvent、CallSubProcEndEvent（事件源为 BpmDelegateExecution）。
 * 多实例节点只对各实例发布，外层执行（没有 loopCounter）不发布。
 * 引擎为多实例的各实例调用监听时不设事件名，所以开始、结束各用一个监听。
 */
public class CallActivityListener implements ExecutionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * true publishes CallSubProcStartEvent and false publishes CallSubProcEndEvent; the parse
	 * handler builds one listener of each kind.
	 */
	private final boolean start;

	public CallActivityListener(boolean start) {
		this.start = start;
	}

	@Override
	public void notify(DelegateExecution execution) {
		// The cast expects the engine's execution entity. A node without the multiInstance
		// property always publishes; on a multi-instance node the outer execution has no local
		// loopCounter and returns here.
		if (((ExecutionEntity) execution).getActivity().getProperty("multiInstance") != null
				&& execution.getVariableLocal("loopCounter") == null) {
			return;
		}
		ActivitiDelegateExecution source = new ActivitiDelegateExecution(execution);
		if (start) {
			AppUtil.publishEvent(new CallSubProcStartEvent(source));
		} else {
			AppUtil.publishEvent(new CallSubProcEndEvent(source));
		}
	}
}
