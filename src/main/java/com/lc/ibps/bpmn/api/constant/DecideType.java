/*
 * Two sign decision kinds, agree and refuse, each mapped to its XML key.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 会签决策类型，键与XML的bpm:decideType取值一致。
 */
public enum DecideType {
	AGREE("agree"),
	REFUSE("refuse");

	private final String key;

	DecideType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键取值，未知键返回null。 */
	public static DecideType fromKey(String key) {
		// Exact, case-sensitive match; a null or unknown key returns null.
		for (DecideType item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
