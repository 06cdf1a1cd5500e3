/*
 * Spring event wrapper; listeners get the new task by casting getSource to BpmDelegateTask.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

import org.springframework.context.ApplicationEvent;

/**
 * 任务创建事件，事件源为引擎任务。
 */
public class TaskCreateEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public TaskCreateEvent(BpmDelegateTask source) {
		super(source);
	}
}
