/*
 * Spring event whose source is a NotifyTaskModel holding variables, recipients and action type.
 */
package com.lc.ibps.bpmn.api.event;

import org.springframework.context.ApplicationEvent;

/**
 * 任务通知事件。
 */
public class TaskNotifyEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public TaskNotifyEvent(NotifyTaskModel source) {
		super(source);
	}
}
