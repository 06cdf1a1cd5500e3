/*
 * A single vote result, NO, with key no.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 会签投票结果。
 */
public enum VoteResult {
	NO("no");

	private final String key;

	VoteResult(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
