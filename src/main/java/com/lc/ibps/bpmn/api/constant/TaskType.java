/*
 * A single task type, NORMAL, with no key.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 任务类型。
 */
public enum TaskType {
	NORMAL
}
