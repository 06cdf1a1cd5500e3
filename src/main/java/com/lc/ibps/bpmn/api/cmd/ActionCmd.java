/*
 * Describes the action carried through one process operation; NodeUsersListener reads it for users
 * preset per node.
 */
package com.lc.ibps.bpmn.api.cmd;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 流程动作命令：一次流程操作中传递的变量、执行人与网关。
 */
public interface ActionCmd {

	/** 流程实例ID，命令按它绑定到当前线程。 */
	String getInstId();

	String getCurUser();

	/** 传递变量（同一个可修改的Map）。 */
	Map<String, Object> getTransitVars();

	/**
	 * A single transit variable, for example bpm_node_users_ holding a map from node id to users.
	 */
	Object getTransitVars(String key);

	void addTransitVars(String key, Object value);

	/** 按节点ID指定的执行人。 */
	Map<String, List<BpmIdentity>> getBpmIdentities();

	void addGateway(IBpmNodeDefine gateway);

	Collection<IBpmNodeDefine> getGateways();
}
