/*
 * Completes a task as described by a task finish command.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;

/**
 * 任务办理服务。
 */
public interface BpmTaskActionService {

	boolean finishTask(TaskFinishCmd cmd);
}
