/*
 * One template type, TASK_COMPLETE, with code taskComplete.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 消息模板类型，键为模板编码。
 */
public enum TemplateType {
	TASK_COMPLETE("taskComplete");

	private final String key;

	TemplateType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
