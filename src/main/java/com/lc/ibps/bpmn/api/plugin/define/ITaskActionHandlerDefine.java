/*
 * Describes one task action button: its name, description, the node kinds it applies to and
 * whether it supports scripts.
 */
package com.lc.ibps.bpmn.api.plugin.define;

/**
 * 任务动作处理器定义（按钮）。
 */
public interface ITaskActionHandlerDefine {

	/** 动作名。 */
	String getName();

	String getDescription();

	/** 适用节点：start、usertask、signtask、both、all。 */
	String getSupportType();

	boolean isSupportScript();
}
