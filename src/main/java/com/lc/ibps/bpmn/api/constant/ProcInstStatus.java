/*
 * Process instance states paired with string keys; for example, STATUS_MANUAL_END gives manualEnd.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 流程实例状态。
 */
public enum ProcInstStatus {
	STATUS_DRAFT("draft"),
	STATUS_RUNNING("running"),
	STATUS_SUSPEND("suspend"),
	STATUS_END("end"),
	STATUS_MANUAL_END("manualEnd");

	private final String key;

	ProcInstStatus(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
