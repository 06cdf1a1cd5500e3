/*
 * Read queries over current and historical approval records, keyed by task, instance, node or
 * parent instance. getBySupInstId walks an instance tree downward and getSupInstByInstId walks it
 * upward.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/**
 * 审批记录查询 DAO。
 */
public interface BpmApproveQueryDao extends IQueryDao<String, BpmApprovePo> {

	List<BpmApprovePo> queryHandled(QueryFilter queryFilter);

	/**
	 * 任务最新的一条审批记录，status 非空时只取该状态的记录。
	 */
	BpmApprovePo getByTaskId(String taskId, String status);

	List<BpmApprovePo> getByInstIds(List<String> instIdList);

	/**
	 * 以 supInstId 为上级实例的实例ID。
	 */
	List<String> getBySupInstId(String supInstId);

	/**
	 * 实例的上级实例ID，没有时为 null。
	 */
	String getSupInstByInstId(String procInstId);

	/**
	 * 这些实例的待审批记录，最新的在前。
	 */
	List<BpmApprovePo> getByInstIdsAndWait(List<String> list);

	/**
	 * 节点的审批记录，按创建时间升序。
	 */
	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);

	/**
	 * inWait 为 true 时取节点的待审批记录，否则取已审批的记录。
	 */
	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean inWait);

	List<BpmApprovePo> queryHistorys(String procInstId);

	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);

	BpmApprovePo getByInstNodeId(String instId, String nodeId, String taskId);

	/**
	 * findByInstNodeId 的历史表版本。
	 */
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean inWait);

	/**
	 * 父实例 pinstId 下、BPMN 定义为 bpmnDefId 的子实例的审批记录，按实例分组排列。
	 */
	List<BpmApprovePo> findByPinstDefId(String pinstId, String bpmnDefId);

	List<BpmApprovePo> findHisByPinstDefId(String pinstId, String bpmnDefId);
}
