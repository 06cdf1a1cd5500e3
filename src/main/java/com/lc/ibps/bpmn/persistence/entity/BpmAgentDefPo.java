/*
 * Links one process definition to a partial agent. agentId points at the owning BpmAgentPo, and
 * the definition is identified by procDefKey. procDefName is kept next to the key, and nothing
 * here keeps the two consistent.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 部分流程代理所代理的流程定义。
 */
public class BpmAgentDefPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/** 所属代理 */
	protected String agentId;
	protected String procDefKey;
	protected String procDefName;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}
}
