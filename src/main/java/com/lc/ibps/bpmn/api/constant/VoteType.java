/*
 * Sign vote counting by a fixed amount or by percent, mapped to XML keys.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 会签投票类型，键与XML的bpm:voteType取值一致。
 */
public enum VoteType {
	AMOUNT("amount"),
	PERCENT("percent");

	private final String key;

	VoteType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键取值，未知键返回null。 */
	public static VoteType fromKey(String key) {
		// A null or unknown key, such as Percent, returns null.
		for (VoteType item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
