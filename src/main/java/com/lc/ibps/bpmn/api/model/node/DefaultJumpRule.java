/*
 * Immutable jump rule: the constructor fixes the name, the target node and the condition script,
 * and no value is checked or changed.
 */
package com.lc.ibps.bpmn.api.model.node;

/**
 * 跳转规则的默认实现。
 */
public class DefaultJumpRule implements IJumpRule {

	private String ruleName;
	private String targetNode;
	private String condition;

	public DefaultJumpRule(String ruleName, String targetNode, String condition) {
		this.ruleName = ruleName;
		this.targetNode = targetNode;
		this.condition = condition;
	}

	@Override
	public String getRuleName() {
		return ruleName;
	}

	@Override
	public String getTargetNode() {
		return targetNode;
	}

	@Override
	public String getCondition() {
		return condition;
	}
}
