/*
 * Singleton enum that forwards reads, writes and removals of execution variables by execution ID
 * to the Activiti RuntimeService.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.base.core.util.AppUtil;

import org.activiti.engine.RuntimeService;

/**
 * 运行中执行的引擎变量。
 * <pre>
 * 按执行ID读写：在引擎命令中（监听器、任务办理中）复用当前命令上下文，与引擎看到的是同一个执行；
 * 执行上没有同名的本地变量时，写入与删除都落到其上层执行（与引擎的 setVariable 相同），
 * 所以后继节点的任务在其他执行上也能读到。
 * </pre>
 */
public enum ContextVariableUtil {

	INSTANCE;

	public void setVariable(String executionId, String name, Object value) {
		runtimeService().setVariable(executionId, name, value);
	}

	public Object getVariable(String executionId, String name) {
		// The engine returns null when no variable of that name is visible from the execution.
		return runtimeService().getVariable(executionId, name);
	}

	public void removeVariable(String executionId, String name) {
		runtimeService().removeVariable(executionId, name);
	}

	/**
	 * Fetched through AppUtil on every call instead of being stored in the enum constant.
	 */
	private static RuntimeService runtimeService() {
		return AppUtil.getBean(RuntimeService.class);
	}
}
