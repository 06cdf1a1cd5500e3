package com.lc.ibps.bpmn.api.service;

/**
 * 流程执行跟进（驳回时的出栈）。
 */
public interface BpmExecService {

	/**
	 * 驳回到指定节点。
	 *
	 * @param instId 流程实例ID
	 * @param nodeId 当前节点ID
	 * @param token 当前执行的token
	 * @param mode 驳回方式：direct、normal ...
	 * @param targetNodeId 目标节点ID
	 * @param targetToken 目标节点的token
	 * @param userId 当前用户
	 */
	void pop(String instId, String nodeId, String token, String mode, String targetNodeId, String targetToken,
			String userId);

	/** 驳回到发起节点。 */
	void popToStart(String instId, String nodeId, String mode, String userId);
}
