/*
 * Spring event wrapper; listeners get the completed task by casting getSource to BpmDelegateTask.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import org.springframework.context.ApplicationEvent;

/**
 * 任务完成事件，事件源为引擎任务。
 */
public class TaskCompleteEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public TaskCompleteEvent(BpmDelegateTask source) {
		super(source);
	}
}
