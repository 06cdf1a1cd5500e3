/*
 * Read queries over execution records by instance, node, status, task, id list or source
 * execution, each returning the newest record first.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/**
 * 流程执行记录查询 DAO；列表均按创建时间降序（最新的在前）。
 */
public interface BpmExecQueryDao extends IQueryDao<String, BpmExecPo> {

	/**
	 * 实例的执行记录；nodeId、status 为空时不过滤。
	 */
	List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status);

	/**
	 * 任务的执行记录；status 为空时不过滤。
	 */
	List<BpmExecPo> findByTaskId(String taskId, Short status);

	/**
	 * Records whose id is in the given list.
	 */
	List<BpmExecPo> findByIds(List<String> ids);

	/**
	 * 执行序列的来源为 srcExecId 的执行记录。
	 */
	List<BpmExecPo> findBySrcExecId(String srcExecId);
}
