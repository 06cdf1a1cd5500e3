package com.lc.ibps.bpmn.api.model.task;

/**
 * 任务跳过的类型（transit 变量 skipType_ 的取值）。
 */
public final class SkipRes {

	/** 跳过第一个任务节点 */
	public static final String SKIP_FIRST = "skipFirst";
	/** 执行人为空时跳过 */
	public static final String SKIP_EMPTY_USER = "skipEmptyUser";
	/** 与上一节点执行人相同时跳过 */
	public static final String SKIP_SAME_USER = "skipSameUser";

	/**
	 * Holds constants only; the private constructor stops instantiation.
	 */
	private SkipRes() {
	}
}
