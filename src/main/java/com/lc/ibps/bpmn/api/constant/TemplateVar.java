/*
 * Names of the placeholders a message template can use, as returned by getKey; for example,
 * INST_SUBJECT gives instSubject.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 消息模板变量名。
 */
public enum TemplateVar {
	BASE_URL("baseUrl"),
	TASK_SUBJECT("taskSubject"),
	INST_SUBJECT("instSubject"),
	TASK_ID("taskId"),
	NODE_NAME("nodeName"),
	CAUSE("cause"),
	RECEIVERID("receiverId"),
	CURRENT_USER("currentUser"),
	INST_ID("instId");

	private final String key;

	TemplateVar(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
