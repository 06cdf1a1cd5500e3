/*
 * Two sign follow-up modes, wait and complete, each mapped to its XML key.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 会签后续模式，键与XML的bpm:followMode取值一致。
 */
public enum FollowMode {
	WAIT("wait"),
	COMPLETE("complete");

	private final String key;

	FollowMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键取值，未知键返回null。 */
	public static FollowMode fromKey(String key) {
		// Exact, case-sensitive match; a null or unknown key returns null.
		for (FollowMode item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
