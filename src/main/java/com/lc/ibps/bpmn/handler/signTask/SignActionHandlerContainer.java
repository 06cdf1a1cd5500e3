/*
 * Routes a sign-task action type to its handler. Only the approve type has a handler, the injected
 * vote handler; any other type, null included, throws BaseException with the type in its message.
 */
package com.lc.ibps.bpmn.handler.signTask;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.bpmn.api.constant.ActionType;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 会签动作处理器容器：按动作类型取处理器。完成会签任务的同意、反对（动作类型 approve）计票；
 * 驳回类动作跳出会签节点，不经会签完成判断。
 */
@Component
public class SignActionHandlerContainer {

	@Resource
	private SignVoteActionHandler signVoteActionHandler;

	public SignVoteActionHandler getSignActionHandler(String actionType) {
		if (ActionType.APPROVE.getKey().equals(actionType)) {
			return signVoteActionHandler;
		}
		throw new BaseException("会签任务不支持动作类型：" + actionType);
	}
}
