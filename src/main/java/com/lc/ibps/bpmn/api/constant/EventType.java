/*
 * A single event type, END_EVENT, with no key attached.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 流程通知的事件类型。
 */
public enum EventType {
	END_EVENT
}
