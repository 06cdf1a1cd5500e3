/*
 * Read access to parsed process definitions by definition ID: the whole definition, one node, the
 * start event, or every node including those inside sub-processes.
 */
package com.lc.ibps.bpmn.api.define;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.List;

/**
 * 流程定义读取。
 */
@SuppressWarnings("rawtypes")
public interface IBpmDefineReader {

	IBpmProcDefine getBpmProcDefine(String procDefId);

	IBpmNodeDefine getNode(String procDefId, String nodeId);

	IBpmNodeDefine getStartEvent(String procDefId);

	/** 流程的节点，包括子流程中的节点。 */
	List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId);
}
