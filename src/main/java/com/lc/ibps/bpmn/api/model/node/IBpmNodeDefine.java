/*
 * Common contract for node definitions: identity and type, outgoing links, attached plugin
 * contexts found by class, form initialisation items found by parent key, and a settable gateway
 * execution ID.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.List;

/**
 * 流程节点定义。
 */
public interface IBpmNodeDefine {

	String getNodeId();

	String getName();

	NodeType getType();

	/** 后续节点 */
	List<IBpmNodeDefine> getOutgoingNodeList();

	List<IBpmPluginContext> getBpmPluginContextList();

	/** 返回第一个属于给定类的插件上下文，没有时返回 null */
	IBpmPluginContext getPluginContext(Class<?> clazz);

	/** 本流程自身（无父流程key）的表单初始化项 */
	FormInitItem getFormInitItem();

	/** 作为子流程时，按父流程定义key取表单初始化项 */
	FormInitItem getFormInitItemByParentKey(String parentDefKey);

	/** 本次操作中网关节点的执行记录ID */
	String getBpmGatewayExecId();

	/**
	 * The only setter in the interface.
	 */
	void setBpmGatewayExecId(String bpmGatewayExecId);
}
