/*
 * Immutable pair of the task-finish command and the AopType; both final fields are set once in the
 * constructor, with no null checks.
 */
package com.lc.ibps.bpmn.api.event;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;

/**
 * 任务办理前后事件的数据：办理命令和办理前/后。
 */
public class DoNextModel {
	private final TaskFinishCmd taskFinishCmd;
	private final AopType aopType;

	public DoNextModel(TaskFinishCmd taskFinishCmd, AopType aopType) {
		this.taskFinishCmd = taskFinishCmd;
		this.aopType = aopType;
	}

	public TaskFinishCmd getTaskFinishCmd() {
		return taskFinishCmd;
	}

	public AopType getAopType() {
		return aopType;
	}
}
