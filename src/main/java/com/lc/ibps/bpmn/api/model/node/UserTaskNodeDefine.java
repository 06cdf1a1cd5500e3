/*
 * User task definition adding declared variables, jump rules and sub-process forms to the base
 * node.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户任务节点定义：节点变量、跳转规则及子流程表单。
 */
public class UserTaskNodeDefine extends BaseNodeDefine {

	private List<IBpmVariableDefine> variableList;
	private List<IJumpRule> jumpRuleList;
	private List<IForm> subFormList;

	public List<IBpmVariableDefine> getVariableList() {
		return variableList;
	}

	/** 保存给定列表的副本 */
	public void setVariableList(List<? extends IBpmVariableDefine> variableList) {
		this.variableList = variableList == null ? null : new ArrayList<IBpmVariableDefine>(variableList);
	}

	/** 跳转规则，按顺序判断 */
	public List<IJumpRule> getJumpRuleList() {
		return jumpRuleList;
	}

	/** 保存给定列表的副本 */
	public void setJumpRuleList(List<? extends IJumpRule> jumpRuleList) {
		// Copying into a new ArrayList accepts lists of subtypes, for example
		// List<DefaultJumpRule>, and later changes to the caller's list do not reach this node;
		// null stays null.
		this.jumpRuleList = jumpRuleList == null ? null : new ArrayList<IJumpRule>(jumpRuleList);
	}

	/** 节点作为子流程节点时使用的表单 */
	public List<IForm> getSubFormList() {
		return subFormList;
	}

	public void setSubFormList(List<IForm> subFormList) {
		// Unlike the other two setters, this one keeps the caller's list without copying it.
		this.subFormList = subFormList;
	}
}
