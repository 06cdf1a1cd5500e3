/*
 * Fills a node definition from its XML flow element by passing both straight to
 * PluginContextUtil.handleBaseNode, with no node-specific handling.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.utils.PluginContextUtil;

/**
 * 默认基础节点加载
 */
public class BaseNodeHandler implements INodeHandler {
	
	public BaseNodeHandler() {
	}
	
	@Override
	public void handleNode(BaseNodeDefine define, FlowElement element) {
		PluginContextUtil.handleBaseNode(define,element);
	}

}
