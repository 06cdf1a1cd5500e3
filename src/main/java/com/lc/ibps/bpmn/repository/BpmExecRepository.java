package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/**
 * Repository of execution records, keyed by a String id.
 */
public interface BpmExecRepository extends IRepository<String, BpmExecPo, BpmExec> {
	/**
	 * 根据id查找BpmIdentity
	 * @param id
	 * @return
	 */
	List<BpmIdentity> findBpmIdentityById(String id);
	/**
	 * 根据任务、前一个工作对象创建该工作对象。
	 * @param task
	 * @param preExec
	 * @param parentInstId 上级流程实例ID（顶层为空或 "0"）
	 * @return
	 */
	BpmExecPo construct(IBpmTask task, BpmExecPo preExec, String parentInstId);

	/**
	 * A variant of construct that also takes the node definition, for automatic nodes.
	 */
	BpmExecPo constructByAutoNode(IBpmNodeDefine nodeDefine, IBpmTask task, BpmExecPo preExec, String parentInstId);

	/**
	 * The "Behand" spelling is part of the method names. This returns the node ids after the given
	 * node within the instance, in the order set by ascendingOrder.
	 */
	List<String> findBehandNodeIds(String instId, String nodeId, boolean ascendingOrder);
	/**
	 * Same filter as findBehandNodeIds but returns task ids.
	 */
	List<String> findBehandTaskIds(String instId, String nodeId, boolean ascendingOrder);
	/**
	 * Same filter as findBehandNodeIds but returns execution ids.
	 */
	List<String> findBehandExecIds(String instId, String nodeId, boolean ascendingOrder);
	/**
	 * Without a node id, this covers the whole instance.
	 */
	List<String> findBehandNodeIds(String instId, boolean ascendingOrder);
	List<String> findBehandTaskIds(String instId, boolean ascendingOrder);
	List<String> findBehandExecIds(String instId, boolean ascendingOrder);

	/**
	 * Status is a boxed Short, so callers pass a wrapper value; this returns a single record.
	 */
	BpmExecPo getFirstByInstNodeStatus(String instId, String nodeId, Short status);
	/**
	 * Same filter as getFirstByInstNodeStatus but returns every match.
	 */
	List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status);
	List<BpmExecPo> findByInstStatus(String instId, Short status);
	/**
	 * Loads execution records for a list of ids in one call.
	 */
	List<BpmExecPo> findByIds(List<String> ids);

	/**
	 * Returns the initial execution record of an instance.
	 */
	BpmExecPo getInit(String instId);

	BpmExecPo getByTaskId(String taskId);

	/**
	 * Adds a status condition to getByTaskId(String).
	 */
	BpmExecPo getByTaskId(String taskId, Short status);

	/**
	 * Looks up the previous execution starting from an execution id; status narrows the match.
	 */
	BpmExecPo getPrevExec(String execId, Short status);

	/**
	 * The "Proc" variant of getPrevExec, keyed the same way.
	 */
	BpmExecPo getPrevProcExec(String execId, Short status);

	/**
	 * Overload keyed by instance and node instead of by execution id.
	 */
	BpmExecPo getPrevExec(String instId, String nodeId, Short status);

	BpmExecPo getPrevProcExec(String instId, String nodeId, Short status);
	/**
	 * Returns the child executions of the given parent id.
	 */
	List<BpmExecPo> findByPId(String id);

	/**
	 * Only rows whose process instance field is not zero are considered here.
	 */
	BpmExecPo getByProcInstIdNotZero(String id);

	/**
	 * The counterpart to getByProcInstIdNotZero: it reports whether the record with this id has a
	 * zero value.
	 */
	boolean hasByProcInstIdZero(String id);
}
