/*
 * Marks whether a hook runs before (PREV) or after (POST) a task is handled.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 任务办理前后。
 */
public enum AopType {
	PREV, POST
}
