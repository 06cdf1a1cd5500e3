/*
 * Unchecked exception carrying only a message, for business-rule failures.
 */
package com.lc.ibps.base.core.exception;

/**
 * 业务异常（非受检）。
 */
public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
