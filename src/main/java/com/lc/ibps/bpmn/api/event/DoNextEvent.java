/*
 * Spring event whose source is a DoNextModel, giving listeners the command and its AopType.
 */
package com.lc.ibps.bpmn.api.event;

import org.springframework.context.ApplicationEvent;

/**
 * 任务办理前后事件。
 */
public class DoNextEvent extends ApplicationEvent {
	private static final long serialVersionUID = 1L;

	public DoNextEvent(DoNextModel source) {
		super(source);
	}
}
