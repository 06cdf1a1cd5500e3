/*
 * Message channels, each with a lower-case key that key() and getKey() both return.
 */
package com.lc.ibps.api.common.msg.constants;

/**
 * 消息类型。
 */
public enum MsgType {
	/** 短信 */
	SMS("sms"),
	/** 微信 */
	WECHAT("wechat");

	private final String key;

	MsgType(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}

	public String getKey() {
		return key;
	}
}
