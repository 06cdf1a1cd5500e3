/*
 * Holds one condition of a conditional agent. agentId links it to its BpmAgentPo, and condition
 * keeps the JSON rule as an unparsed string. agenterId and agenterName name who receives the task
 * when the rule matches.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 条件代理的一个条件：满足条件脚本时交给该代理人。
 */
public class BpmAgentConditionPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 所属代理 */
	protected String agentId;
	/** 条件（JSON） */
	protected String condition;
	/**
	 * The name is stored beside the id, and this class does not keep the two in sync.
	 */
	protected String agenterId;
	protected String agenterName;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getAgenterName() {
		return agenterName;
	}

	public void setAgenterName(String agenterName) {
		this.agenterName = agenterName;
	}
}
