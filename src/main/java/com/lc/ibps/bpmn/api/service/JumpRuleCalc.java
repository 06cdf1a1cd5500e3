package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.node.IJumpRule;

import java.util.List;
import java.util.Map;

/**
 * 跳转规则计算。
 */
public interface JumpRuleCalc {

	/** 返回第一条条件成立的规则的目标节点。 */
	String eval(List<? extends IJumpRule> ruleList, Map<String, Object> vars);
}
