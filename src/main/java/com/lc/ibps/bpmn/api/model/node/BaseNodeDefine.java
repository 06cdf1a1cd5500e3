/*
 * Mutable node definition that links to neighbouring nodes through incoming and outgoing lists,
 * and holds plugin contexts, form initialisation items and a gateway execution ID. Lookups by
 * class or by parent key walk these lists in order and return the first match or null. The list
 * setters turn null into an empty list, so those loops never meet a null list.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点定义的基础实现：开始、结束、网关及服务类节点直接使用，其余节点继承。
 */
public class BaseNodeDefine implements IBpmNodeDefine {

	private String nodeId;
	private String name;
	private NodeType type;
	/**
	 * Typed with IBpmProcExtendDefine as the extension, so getBpmProcExtendDefine on it yields
	 * that interface.
	 */
	private IBpmProcDefine<IBpmProcExtendDefine> parentProcDefine;
	/**
	 * Incoming and outgoing lists start empty and have no setters, so the graph is built by adding
	 * to the lists the getters return.
	 */
	private List<IBpmNodeDefine> incomingNodeList = new ArrayList<IBpmNodeDefine>();
	private List<IBpmNodeDefine> outgoingNodeList = new ArrayList<IBpmNodeDefine>();
	private List<IBpmPluginContext> bpmPluginContextList = new ArrayList<IBpmPluginContext>();
	private List<FormInitItem> formInitItemList = new ArrayList<FormInitItem>();
	/**
	 * Unlike the lists above, these two start null, and their setters keep null.
	 */
	private List<Attribute> attributeList;
	private List<Button> buttonList;
	private IExtForm form;
	/**
	 * A plain field with no reset; it keeps the last value set until it is set again.
	 */
	private String bpmGatewayExecId;

	@Override
	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public NodeType getType() {
		return type;
	}

	public void setType(NodeType type) {
		this.type = type;
	}

	/** 所属的流程定义（子流程内的节点为子流程的定义） */
	public IBpmProcDefine<IBpmProcExtendDefine> getParentProcDefine() {
		return parentProcDefine;
	}

	public void setParentProcDefine(IBpmProcDefine<IBpmProcExtendDefine> parentProcDefine) {
		this.parentProcDefine = parentProcDefine;
	}

	/** 前置节点，可修改的列表 */
	public List<IBpmNodeDefine> getIncomingNodeList() {
		return incomingNodeList;
	}

	/** 后续节点，可修改的列表 */
	@Override
	public List<IBpmNodeDefine> getOutgoingNodeList() {
		return outgoingNodeList;
	}

	@Override
	public List<IBpmPluginContext> getBpmPluginContextList() {
		return bpmPluginContextList;
	}

	public void setBpmPluginContextList(List<IBpmPluginContext> bpmPluginContextList) {
		// Null becomes a fresh empty list so getPluginContext can loop without a null check; a
		// non-null list is kept as is, not copied.
		this.bpmPluginContextList = bpmPluginContextList == null ? new ArrayList<IBpmPluginContext>() : bpmPluginContextList;
	}

	@Override
	public IBpmPluginContext getPluginContext(Class<?> clazz) {
		for (IBpmPluginContext context : bpmPluginContextList) {
			// isInstance also matches subclasses and implementers, so with contexts of type A and
			// of a type B that extends A, asking for A returns whichever comes first.
			if (clazz.isInstance(context)) {
				return context;
			}
		}
		return null;
	}

	public void setFormInitItemList(List<FormInitItem> formInitItemList) {
		this.formInitItemList = formInitItemList == null ? new ArrayList<FormInitItem>() : formInitItemList;
	}

	@Override
	public FormInitItem getFormInitItem() {
		return getFormInitItemByParentKey(null);
	}

	/** 父流程key为空（null 或空串）时匹配没有父流程key的初始化项 */
	@Override
	public FormInitItem getFormInitItemByParentKey(String parentDefKey) {
		// Walks the items in order and returns the first whose key equals the request after null
		// is folded to the empty string; for example, with items keyed null, p1 and p1, a request
		// for p1 gets the second item.
		String key = parentDefKey == null ? "" : parentDefKey;
		for (FormInitItem item : formInitItemList) {
			String itemKey = item.getParentDefKey() == null ? "" : item.getParentDefKey();
			if (itemKey.equals(key)) {
				return item;
			}
		}
		return null;
	}

	public List<Attribute> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(List<Attribute> attributeList) {
		this.attributeList = attributeList;
	}

	public List<Button> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<Button> buttonList) {
		this.buttonList = buttonList;
	}

	/** 节点表单 */
	public IExtForm getForm() {
		return form;
	}

	public void setForm(IExtForm form) {
		this.form = form;
	}

	@Override
	public String getBpmGatewayExecId() {
		return bpmGatewayExecId;
	}

	@Override
	public void setBpmGatewayExecId(String bpmGatewayExecId) {
		this.bpmGatewayExecId = bpmGatewayExecId;
	}
}
