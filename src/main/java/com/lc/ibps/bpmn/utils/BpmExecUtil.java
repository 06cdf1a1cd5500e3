/*
 * Answers graph questions about process definition nodes read through the IBpmDefineReader bean.
 * It finds which gateway leads into a node and whether a parallel or inclusive gateway lies
 * between two nodes. The latter uses a reachability map built by a recursive walk over outgoing
 * links. For the first task of a called subprocess, the answer comes from the parent instance's
 * thread-bound command instead of the definition.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.impl.entity.SubProcessStartOrEndEventModel;

/**
 * 流程执行跟进的工具：节点的进入网关、节点之间的分支网关、多实例驳回的调整。
 */
public class BpmExecUtil {

	/**
	 * 节点的进入网关。
	 * <pre>
	 * 子实例的第一个任务：父实例的命令带有调用子流程开始的事件模型（SUBSTARTGATEWAY）时，返回以调用节点为ID的子流程开始网关；
	 * 其他情况返回节点前置节点中的排他、并行或包含网关，没有时返回 null。
	 * </pre>
	 *
	 * @param parentExec 上一个执行记录，可为 null
	 */
	public static IBpmNodeDefine getInComeGateway(String procDefId, String nodeId, BpmExecPo parentExec) {
		// A different definition in the previous execution record means this node is entered from
		// another process, such as a subprocess called by a parent.
		if (parentExec != null && !procDefId.equals(parentExec.getProcDefId())) {
			ActionCmd parentCmd = BpmnContextUtil.getActionCmd(parentExec.getProcInstId());
			// With no bound parent command, or no event model on it, the result is null and the
			// method falls through to the definition lookup.
			SubProcessStartOrEndEventModel model = parentCmd == null ? null : (SubProcessStartOrEndEventModel) parentCmd.getTransitVars("SubProcessStartOrEndEventModel");
			if (model != null && NodeType.SUBSTARTGATEWAY.getKey().equals(model.getNoteType())) {
				// The gateway is built here, not read from any definition, and takes the calling
				// node's ID and name.
				BaseNodeDefine gateway = new BaseNodeDefine();
				gateway.setNodeId(model.bpmDelegateExecution.getNodeId());
				gateway.setName(model.bpmDelegateExecution.getNodeName());
				gateway.setType(NodeType.SUBSTARTGATEWAY);
				return gateway;
			}
		}
		// The node must exist in the definition, or the cast below fails.
		IBpmNodeDefine node = reader().getNode(procDefId, nodeId);
		// The first gateway in incoming-list order wins; exclusive gateways count here.
		for (IBpmNodeDefine incoming : ((BaseNodeDefine) node).getIncomingNodeList()) {
			if (isGateway(incoming, false)) {
				return incoming;
			}
		}
		return null;
	}

	/** 定义中从 startNodeId 到 nodeId 的路径上是否有并行或包含网关。 */
	public static boolean hasMultiGatewayByBetweenNode(BpmExecPo startExec, String procDefId, String startNodeId, String nodeId) {
		IBpmNodeDefine start = reader().getNode(procDefId, startNodeId);
		if (start == null) {
			return false;
		}
		// For A → P(parallel) → B with nodeId B, reachable(A) is {P, B}, and P is a gateway whose
		// own reachable set holds B, so the result is true. A gateway that only branches away from
		// nodeId does not count.
		for (IBpmNodeDefine node : reachable(start).values()) {
			if (isGateway(node, true) && reachable(node).containsKey(nodeId)) {
				return true;
			}
		}
		return false;
	}

	/** 流程实例的定义中从 startNodeId 到 nodeId 的路径上是否有并行（与）或包含（或）网关。 */
	public static boolean hasAndOrGateway(String instId, String startNodeId, String nodeId) {
		// The instance record must exist.
		String procDefId = AppUtil.getBean(BpmInstRepository.class).get(instId).getProcDefId();
		return hasMultiGatewayByBetweenNode(null, procDefId, startNodeId, nodeId);
	}

	/** 驳回后调整多实例的执行计数。 */
	public static void multipleInstancesRejectAdjust(String execId) {
		AppUtil.getBean(ActTaskDao.class).multipleInstancesRejectAdjust(execId);
	}

	/** 从节点出发可到达的节点（不含出发节点本身，除非在环上）。 */
	private static Map<String, IBpmNodeDefine> reachable(IBpmNodeDefine from) {
		Map<String, IBpmNodeDefine> nodes = new HashMap<String, IBpmNodeDefine>();
		addReachable(from, nodes);
		return nodes;
	}

	private static void addReachable(IBpmNodeDefine from, Map<String, IBpmNodeDefine> nodes) {
		for (IBpmNodeDefine next : from.getOutgoingNodeList()) {
			// put returns null only on a node's first visit, so each node is expanded once and
			// cycles end.
			if (nodes.put(next.getNodeId(), next) == null) {
				addReachable(next, nodes);
			}
		}
	}

	/**
	 * multiOnly leaves out exclusive gateways, so only branches that can run in parallel count.
	 */
	private static boolean isGateway(IBpmNodeDefine node, boolean multiOnly) {
		NodeType type = node.getType();
		return NodeType.PARALLELGATEWAY.equals(type) || NodeType.INCLUSIVEGATEWAY.equals(type)
				|| (!multiOnly && NodeType.EXCLUSIVEGATEWAY.equals(type));
	}

	private static IBpmDefineReader reader() {
		return AppUtil.getBean(IBpmDefineReader.class);
	}
}
