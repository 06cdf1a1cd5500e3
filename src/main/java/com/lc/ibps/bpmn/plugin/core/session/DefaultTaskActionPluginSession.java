/*
 * Bundles the engine task being handled with its finish command so task action plugins receive
 * both through one session object; the references are stored unchanged in final fields and
 * returned as given, including null.
 */
package com.lc.ibps.bpmn.plugin.core.session;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;

/**
 * 任务动作插件会话：办理的引擎任务和办理命令。
 */
public class DefaultTaskActionPluginSession implements TaskActionPluginSession {

	private final BpmDelegateTask bpmDelegateTask;
	private final TaskFinishCmd taskFinishCmd;

	public DefaultTaskActionPluginSession(BpmDelegateTask bpmDelegateTask, TaskFinishCmd taskFinishCmd) {
		this.bpmDelegateTask = bpmDelegateTask;
		this.taskFinishCmd = taskFinishCmd;
	}

	@Override
	public TaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}

	@Override
	public BpmDelegateTask getBpmDelegateTask() {
		return bpmDelegateTask;
	}
}
