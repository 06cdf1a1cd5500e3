/*
 * Sign privilege modes mapped to their XML mode keys, with fromKey for the reverse lookup.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 会签特权模式，键与XML的bpm:privilege/item的mode取值一致。
 */
public enum PrivilegeMode {
	ALL("all"),
	ONETICKET("oneticket"),
	DIRECT("direct"),
	ALLOW_ADD_SIGN("allowAddSign");

	private final String key;

	PrivilegeMode(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** 按键取值，未知键返回null。 */
	public static PrivilegeMode fromKey(String key) {
		// Case-sensitive: oneticket matches ONETICKET, but OneTicket and null match nothing.
		for (PrivilegeMode item : values()) {
			if (item.key.equals(key)) {
				return item;
			}
		}
		return null;
	}
}
