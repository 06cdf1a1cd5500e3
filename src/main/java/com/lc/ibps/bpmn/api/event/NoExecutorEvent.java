/*
 * Spring event whose source is a NoExecutorModel describing the task that has no executor.
 */
package com.lc.ibps.bpmn.api.event;

import org.springframework.context.ApplicationEvent;

/**
 * 任务找不到执行人事件。
 */
public class NoExecutorEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public NoExecutorEvent(NoExecutorModel source) {
		super(source);
	}
}
