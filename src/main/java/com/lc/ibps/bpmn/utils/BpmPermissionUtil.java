/*
 * Checks a task action against the node's configured buttons by loading the task and its node
 * definition.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * 任务动作的权限校验。
 */
public class BpmPermissionUtil {

	/**
	 * 校验任务可以办理该动作：任务须存在；节点配置了按钮时，动作须是其中之一（按钮别名即动作名），未配置按钮时不限制。
	 */
	public static void validatePression(String taskId, String actionName, String userId) {
		BpmTaskPo task = AppUtil.getBean(BpmTaskRepository.class).get(taskId);
		if (task == null) {
			throw new BaseException("任务不存在或已被处理！");
		}
		// The node comes from the task's definition and node ID; the cast is needed to reach the
		// button list.
		BaseNodeDefine node = (BaseNodeDefine) AppUtil.getBean(IBpmDefineReader.class).getNode(task.getProcDefId(), task.getNodeId());
		if (BeanUtils.isEmpty(node.getButtonList())) {
			return;
		}
		for (Button button : node.getButtonList()) {
			// The match is exact and case-sensitive: with buttons "agree" and "reject", action
			// "Agree" is refused.
			if (button.getAlias().equals(actionName)) {
				return;
			}
		}
		throw new BaseException("节点【" + node.getName() + "】不能办理动作【" + actionName + "】！");
	}
}
