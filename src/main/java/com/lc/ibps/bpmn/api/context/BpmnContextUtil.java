/*
 * Holds per-thread state for one workflow operation: action commands and created tasks, each in a
 * map keyed by process instance ID, plus a single map of commuVars. Values stay on the thread
 * until clearTaskByInstId or cleanCommuVars removes them.
 */
package com.lc.ibps.bpmn.api.context;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 流程上下文：绑定到当前线程的动作命令和任务（按流程实例ID），以及调用子流程时的通讯变量。
 */
public class BpmnContextUtil {

	/**
	 * Each thread gets its own empty map on first use, so get never returns null and callers need
	 * no setup.
	 */
	private static final ThreadLocal<Map<String, ActionCmd>> actionCmds = new ThreadLocal<Map<String, ActionCmd>>() {
		@Override
		protected Map<String, ActionCmd> initialValue() {
			return new HashMap<String, ActionCmd>();
		}
	};

	/**
	 * The LinkedHashSet keeps tasks in insertion order and stores an equal task only once.
	 */
	private static final ThreadLocal<Map<String, Set<IBpmTask>>> tasks = new ThreadLocal<Map<String, Set<IBpmTask>>>() {
		@Override
		protected Map<String, Set<IBpmTask>> initialValue() {
			return new HashMap<String, Set<IBpmTask>>();
		}
	};

	/**
	 * No initial value, so getCommuVars returns null until setCommuVars runs on this thread, and
	 * again after cleanCommuVars.
	 */
	private static final ThreadLocal<Map<String, Object>> commuVars = new ThreadLocal<Map<String, Object>>();

	/** 绑定动作命令，键为命令的流程实例ID。 */
	public static void setActionCmd(ActionCmd cmd) {
		actionCmds.get().put(cmd.getInstId(), cmd);
	}

	/** 取流程实例的动作命令，没有时返回null。 */
	public static ActionCmd getActionCmd(String instId) {
		return actionCmds.get().get(instId);
	}

	/** 记录本次操作中产生的任务，键为任务的流程实例ID。 */
	public static void addTask(IBpmTask task) {
		Set<IBpmTask> set = tasks.get().get(task.getProcInstId());
		if (set == null) {
			set = new LinkedHashSet<IBpmTask>();
			tasks.get().put(task.getProcInstId(), set);
		}
		set.add(task);
	}

	public static Set<IBpmTask> getByInstId(String instId) {
		Set<IBpmTask> set = tasks.get().get(instId);
		// Returns the live set, so adding to it changes the stored tasks; the empty set returned
		// for an unknown ID is immutable.
		return set == null ? Collections.<IBpmTask>emptySet() : set;
	}

	/** 操作结束时清除流程实例的任务和动作命令。 */
	public static void clearTaskByInstId(String instId) {
		// Leaves commuVars untouched.
		tasks.get().remove(instId);
		actionCmds.get().remove(instId);
	}

	public static void setCommuVars(Map<String, Object> vars) {
		commuVars.set(vars);
	}

	public static Map<String, Object> getCommuVars() {
		return commuVars.get();
	}

	public static void cleanCommuVars() {
		commuVars.remove();
	}
}
