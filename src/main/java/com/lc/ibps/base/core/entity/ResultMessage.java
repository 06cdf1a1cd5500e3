/*
 * Immutable outcome of an operation: a result code, SUCCESS (1) or FAIL (0), together with a
 * message.
 */
package com.lc.ibps.base.core.entity;

/**
 * 操作结果：结果码与提示信息。
 */
public class ResultMessage {

	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	private final int result;
	private final String message;

	public ResultMessage(int result, String message) {
		this.result = result;
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
