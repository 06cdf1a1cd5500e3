package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动流程实例命令的实现：流程定义ID、业务主键、发起人和启动时的引擎变量。
 */
public class IbpsProcInstCmd implements ProcInstCmd {

	/** 启动后为生成的流程实例ID。 */
	private String instId;
	private String procDefId;
	private String businessKey;
	private String curUser;
	/** 启动时带入引擎的变量。 */
	private Map<String, Object> variables = new HashMap<String, Object>();

	private Map<String, Object> transitVars = new HashMap<String, Object>();
	private Map<String, List<BpmIdentity>> bpmIdentities = new HashMap<String, List<BpmIdentity>>();
	private List<IBpmNodeDefine> gateways = new ArrayList<IBpmNodeDefine>();

	@Override
	public Map<String, Object> getTransitVars() {
		return transitVars;
	}

	@Override
	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	@Override
	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	@Override
	public Map<String, List<BpmIdentity>> getBpmIdentities() {
		return bpmIdentities;
	}

	@Override
	public void addGateway(IBpmNodeDefine gateway) {
		gateways.add(gateway);
	}

	@Override
	public Collection<IBpmNodeDefine> getGateways() {
		return gateways;
	}

	@Override
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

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

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}
}
