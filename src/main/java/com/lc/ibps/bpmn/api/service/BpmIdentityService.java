/*
 * Looks up candidate identities for a node of a running or finished instance, and for a task. For
 * a task, an owner takes the place of the assigned candidates.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.List;

/**
 * 节点、任务的候选人。
 */
public interface BpmIdentityService {

	List<BpmIdentity> getByNode(String instId, String nodeId, boolean notsend);

	/** 已结束实例的节点候选人。 */
	List<BpmIdentity> getHisByNode(String instId, String nodeId);

	/** 任务的执行人：有所属人时为所属人，否则为分配的候选人。 */
	List<BpmIdentity> getByBpmTask(IBpmTask bpmTask);

	/** 任务分配的候选人。 */
	List<BpmIdentity> getListByBpmTask(IBpmTask bpmTask);
}
