/*
 * Kinds of task action, each paired with the key getKey returns; for example, REJECT_TO_START
 * gives rejectToStart.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 任务动作类型。
 */
public enum ActionType {
	APPROVE("approve"),
	REJECT("reject"),
	REJECT_TO_START("rejectToStart"),
	REVOKE("revoke"),
	END_PROCESS("endProcess");

	private final String key;

	ActionType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
