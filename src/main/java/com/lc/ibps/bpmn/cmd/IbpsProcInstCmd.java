/*
 * Start command for a process instance. It holds the definition id, the business key and a map of
 * start variables, along with the instance, user and transit state it inherits.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动流程实例命令的实现：流程定义ID、业务主键、发起人和启动时的引擎变量。
 */
public class IbpsProcInstCmd extends AbstractActionCmd implements ProcInstCmd {

	private String procDefId;
	private String businessKey;
	/** 启动时带入引擎的变量。 */
	private Map<String, Object> variables = new HashMap<String, Object>();

	public String getProcDefId() {
		return procDefId;
	}

	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	/**
	 * Returns the live map. There is no setter, so start variables are added through this map.
	 */
	public Map<String, Object> getVariables() {
		return variables;
	}
}
