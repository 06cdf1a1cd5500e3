package com.lc.ibps.bpmn.api.model.node;

/**
 * 跳转规则：条件成立时跳到目标节点。
 */
public interface IJumpRule {

	String getRuleName();

	/**
	 * ID of the node to jump to when the condition holds.
	 */
	String getTargetNode();

	/** 返回 boolean 的脚本 */
	String getCondition();
}
