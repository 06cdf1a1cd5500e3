/*
 * Value object for one action's name, description, support type, script flag and handler. All
 * fields are final and set only in the constructor; TaskActionHandlerConfigImpl creates one per
 * registered action.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;

/**
 * 任务动作处理器定义：动作名、说明、适用节点及其处理器。
 */
public class TaskActionHandlerDefine implements ITaskActionHandlerDefine {

	private final String name;
	private final String description;
	/**
	 * TaskActionHandlerConfigImpl sets this to "both" for every action it registers.
	 */
	private final String supportType;
	private final boolean supportScript;
	private final ITaskActionHandler handler;

	public TaskActionHandlerDefine(String name, String description, String supportType, boolean supportScript, ITaskActionHandler handler) {
		this.name = name;
		this.description = description;
		this.supportType = supportType;
		this.supportScript = supportScript;
		this.handler = handler;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getSupportType() {
		return supportType;
	}

	@Override
	public boolean isSupportScript() {
		return supportScript;
	}

	/**
	 * TaskActionHandlerConfigImpl.getTaskActionHandler dispatches action names through this
	 * getter.
	 */
	public ITaskActionHandler getHandler() {
		return handler;
	}
}
