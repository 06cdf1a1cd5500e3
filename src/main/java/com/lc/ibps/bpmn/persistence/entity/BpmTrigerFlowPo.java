/*
 * Describes a process that an action on a node of a definition starts: the key of the started
 * flow, the action, a trigger type and a call-start-page setting, with names for display. It
 * implements ITrigerFlow and owns a list of parameter mappings. Fields start null except
 * delBeforeSave, which starts false.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.node.ITrigerFlow;

import java.util.List;

/**
 * 节点动作触发的流程。
 */
public class BpmTrigerFlowPo extends AbstractPo<String> implements ITrigerFlow {

	private static final long serialVersionUID = 1L;

	protected String defId;
	protected String nodeId;
	protected String trigerFlowKey;
	protected String action;
	protected String trigerType;
	/**
	 * A String setting, not a boolean; its values are not checked here.
	 */
	protected String callStartPage;
	protected String trigerFlowName;
	/**
	 * trigerFlowName and actionName sit beside trigerFlowKey and action; no code here keeps them
	 * in step.
	 */
	protected String actionName;
	/** 级联保存前先删参数 */
	protected boolean delBeforeSave;
	protected List<BpmTrigerParamPo> bpmTrigerParamPoList;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getTrigerFlowKey() {
		return trigerFlowKey;
	}

	public void setTrigerFlowKey(String trigerFlowKey) {
		this.trigerFlowKey = trigerFlowKey;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTrigerType() {
		return trigerType;
	}

	public void setTrigerType(String trigerType) {
		this.trigerType = trigerType;
	}

	public String getCallStartPage() {
		return callStartPage;
	}

	public void setCallStartPage(String callStartPage) {
		this.callStartPage = callStartPage;
	}

	public String getTrigerFlowName() {
		return trigerFlowName;
	}

	public void setTrigerFlowName(String trigerFlowName) {
		this.trigerFlowName = trigerFlowName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	public List<BpmTrigerParamPo> getBpmTrigerParamPoList() {
		return bpmTrigerParamPoList;
	}

	/**
	 * Stores the list as given; each parameter's trigerId is not filled from this row's id here.
	 */
	public void setBpmTrigerParamPoList(List<BpmTrigerParamPo> bpmTrigerParamPoList) {
		this.bpmTrigerParamPoList = bpmTrigerParamPoList;
	}
}
