/*
 * Unchecked exception, so callers need not declare it; it carries only a message.
 */
package com.lc.ibps.bpmn.api.exception;

/**
 * 任务找不到执行人。
 */
public class NoTaskUserException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NoTaskUserException(String message) {
		super(message);
	}
}
