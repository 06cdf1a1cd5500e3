/*
 * Forwards rejection pops to the BpmExec domain bean, which is fetched from the application
 * context on every call; the token and userId arguments are not passed on.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.domain.BpmExec;

import org.springframework.stereotype.Service;

/**
 * 流程执行跟进服务实现：驳回时的出栈交给 BpmExec 领域对象，参数按其声明的顺序传入。
 * 流程定义ID、多实例执行ID不经本服务传入，出栈也不使用它们，传 null。
 */
@Service
public class BpmExecServiceImpl implements BpmExecService {

	@Override
	public void pop(String instId, String nodeId, String token, String mode, String targetNodeId, String targetToken, String userId) {
		// nodeId goes in third place, after the null definition ID, to match the domain method's
		// order.
		AppUtil.getBean(BpmExec.class).pop(instId, null, nodeId, mode, targetNodeId, targetToken, null);
	}

	@Override
	public void popToStart(String instId, String nodeId, String mode, String userId) {
		// Here nodeId goes last, after mode.
		AppUtil.getBean(BpmExec.class).popToStart(instId, null, mode, nodeId);
	}
}
