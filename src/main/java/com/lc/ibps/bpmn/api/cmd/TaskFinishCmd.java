/*
 * Adds what a task completion needs to the action command: the task, the chosen action, and the
 * opinion.
 */
package com.lc.ibps.bpmn.api.cmd;

import com.lc.ibps.bpmn.api.constant.ActionType;

/**
 * 任务办理命令。
 */
public interface TaskFinishCmd extends ActionCmd {

	String getTaskId();

	/** 动作名，如 agree、oppose、reject、rejectToStart。 */
	String getActionName();

	ActionType getActionType();

	String getApprovalOpinion();

	/** 是否由非候选人干预办理。 */
	boolean isInterpose();
}
