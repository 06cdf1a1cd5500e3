/*
 * Registry of task actions built once at startup. init binds each supported node-status key to a
 * handler and wraps both in a define, and the lookup methods read that map by action name. Agree
 * and oppose share the same approve handler. Unknown names raise a BaseException instead of
 * returning null, and the list view copies the registered defines.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.runtime.ITaskActionHandler;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 任务动作处理器配置：动作名（与节点状态的键相同）对应的处理器及其定义（按钮）。
 */
@Service("taskActionHandlerConfig")
public class TaskActionHandlerConfigImpl implements TaskActionHandlerConfig {

	@Resource
	private TaskActionApproveHandler taskActionApproveHandler;
	@Resource
	private TaskActionRejectHandler taskActionRejectHandler;
	@Resource
	private TaskActionRejectToStartHandler taskActionRejectToStartHandler;

	/**
	 * A LinkedHashMap keeps registration order, so getAllActionHandlerDefList lists actions in the
	 * order init added them.
	 */
	private final Map<String, TaskActionHandlerDefine> defines = new LinkedHashMap<String, TaskActionHandlerDefine>();

	@PostConstruct
	public void init() {
		add(NodeStatus.AGREE, taskActionApproveHandler);
		add(NodeStatus.OPPOSE, taskActionApproveHandler);
		add(NodeStatus.REJECT, taskActionRejectHandler);
		add(NodeStatus.REJECT_TO_START, taskActionRejectToStartHandler);
	}

	private void add(NodeStatus action, ITaskActionHandler handler) {
		// Every define gets the support type "both" and script support switched on. Adding the
		// same key again replaces the earlier entry.
		defines.put(action.getKey(), new TaskActionHandlerDefine(action.getKey(), action.getValue(), "both", true, handler));
	}

	@Override
	public ITaskActionHandler getTaskActionHandler(String actionName) {
		// For an unknown name, the BaseException from getTaskActionHandlerDef propagates.
		return getTaskActionHandlerDef(actionName).getHandler();
	}

	@Override
	public TaskActionHandlerDefine getTaskActionHandlerDef(String actionName) {
		TaskActionHandlerDefine define = defines.get(actionName);
		if (define == null) {
			throw new BaseException("没有任务动作：" + actionName);
		}
		return define;
	}

	@Override
	public List<ITaskActionHandlerDefine> getAllActionHandlerDefList() {
		// Returns a new list, so changes a caller makes to the list do not reach the registry.
		return new ArrayList<ITaskActionHandlerDefine>(defines.values());
	}
}
