/*
 * Builds a new handler for each call, chosen by the node definition's type: user tasks and sign
 * tasks get their own handlers, and start, end, service, receive and script nodes get the base
 * handler.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;

/**
 * 节点加载处理类工厂
 */
public class NodeHandlerFactory {

	public static INodeHandler createHandler(BaseNodeDefine define) {
		INodeHandler handler = null;
		switch (define.getType()) {
		case USERTASK:
			handler = new UserTaskHandler();
			break;
		case SIGNTASK:
			handler = new SignTaskHandler();
			break;
		case START:
		case END:
		case SERVICETASK:
		case RECEIVETASK:
		case SCRIPTTASK:
			handler = new BaseNodeHandler();
			break;
		// Any other type, such as a gateway, returns null, so callers must check the result before
		// calling handleNode.
		default:
			break;
		}
		return handler;
	}

}
