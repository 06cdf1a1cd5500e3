/*
 * Describes one delegation from a delegator to an agent. agentType chooses which rule applies, out
 * of the three string constants. For the condition type, the conditions travel in
 * bpmAgentConditionPoList. The class only stores values and never validates agentType, the time
 * window or isEnabled.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;
import java.util.List;

/**
 * 流程代理：委托人在有效期内把任务交给代理人（全部、部分流程或按条件）。
 */
public class BpmAgentPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 全部流程代理 */
	public static final String AGENT_TYPE_ALL = "all";
	/** 部分流程代理 */
	public static final String AGENT_TYPE_PART = "part";
	/** 条件代理 */
	public static final String AGENT_TYPE_CONDITION = "condition";

	/** 代理类型：AGENT_TYPE_* */
	protected String agentType;
	/** 委托人 */
	protected String delegatorId;
	/** 代理人 */
	protected String agenterId;
	protected String procDefKey;
	/**
	 * effectiveTime and expiryTime are stored Dates that bound the period. No check here requires
	 * effectiveTime to come before expiryTime, and either may be null.
	 */
	protected Date effectiveTime;
	protected Date expiryTime;
	/** Y/N */
	protected String isEnabled;
	protected String procDefId;
	protected String procDefName;
	protected String agenterName;
	protected String delegatorName;
	/** 条件代理的条件（可修改的列表） */
	protected List<BpmAgentConditionPo> bpmAgentConditionPoList;

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public String getDelegatorId() {
		return delegatorId;
	}

	public void setDelegatorId(String delegatorId) {
		this.delegatorId = delegatorId;
	}

	public String getAgenterId() {
		return agenterId;
	}

	public void setAgenterId(String agenterId) {
		this.agenterId = agenterId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public String getAgenterName() {
		return agenterName;
	}

	public void setAgenterName(String agenterName) {
		this.agenterName = agenterName;
	}

	public String getDelegatorName() {
		return delegatorName;
	}

	public void setDelegatorName(String delegatorName) {
		this.delegatorName = delegatorName;
	}

	public List<BpmAgentConditionPo> getBpmAgentConditionPoList() {
		return bpmAgentConditionPoList;
	}

	public void setBpmAgentConditionPoList(List<BpmAgentConditionPo> bpmAgentConditionPoList) {
		this.bpmAgentConditionPoList = bpmAgentConditionPoList;
	}
}
