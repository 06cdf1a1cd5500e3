/*
 * Session handed to task action handlers: the finish command and the engine task it completes.
 */
package com.lc.ibps.bpmn.api.plugin.session;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;

/**
 * 任务动作插件会话。
 */
public interface TaskActionPluginSession {

	TaskFinishCmd getTaskFinishCmd();

	BpmDelegateTask getBpmDelegateTask();
}
