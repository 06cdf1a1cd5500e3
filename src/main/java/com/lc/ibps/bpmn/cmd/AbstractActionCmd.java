/*
 * Base for action commands. It holds the instance id, the current user, the transit variables, the
 * executors chosen per node and the gateways passed. The three collections are final and returned
 * as they are by the getters, so callers change the command's own state through them. Subclasses
 * may clear them in place but never replace them.
 */
package com.lc.ibps.bpmn.cmd;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程命令的公共部分：流程实例ID、当前用户、传递变量、各节点执行人和经过的网关。
 */
public abstract class AbstractActionCmd implements ActionCmd {

	private String instId;
	private String curUser;

	/**
	 * Created once and never reassigned; it is only filled or cleared.
	 */
	protected final Map<String, Object> transitVars = new HashMap<String, Object>();
	/**
	 * Keyed by node id. Each list stands for the executors given for that node.
	 */
	protected final Map<String, List<BpmIdentity>> bpmIdentities = new HashMap<String, List<BpmIdentity>>();
	/**
	 * Kept in the order the gateways were added.
	 */
	protected final List<IBpmNodeDefine> gateways = new ArrayList<IBpmNodeDefine>();

	@Override
	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	@Override
	public Map<String, Object> getTransitVars() {
		return transitVars;
	}

	@Override
	public Object getTransitVars(String key) {
		// Returns null when the key is absent or mapped to null.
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
}
