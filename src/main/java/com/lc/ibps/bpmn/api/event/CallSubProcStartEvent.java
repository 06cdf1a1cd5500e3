/*
 * Spring ApplicationEvent wrapper for the start of a call activity; listeners cast getSource back
 * to BpmDelegateExecution.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;

import org.springframework.context.ApplicationEvent;

/**
 * 调用子流程开始事件，事件源为调用活动的执行。
 */
public class CallSubProcStartEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public CallSubProcStartEvent(BpmDelegateExecution source) {
		super(source);
	}
}
