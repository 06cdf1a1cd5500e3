package com.lc.ibps.bpmn.core.engine.def.handler.node;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;

/**
 * 节点定义加载接口
 */
public interface INodeHandler {

	/**
	 * 加载节点定义
	 * @param define
	 * @param element
	 */
	public void handleNode(BaseNodeDefine define,FlowElement element);
}
