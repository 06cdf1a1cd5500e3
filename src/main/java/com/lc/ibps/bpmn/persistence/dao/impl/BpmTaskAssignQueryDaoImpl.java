/*
 * Reads task candidates by task, by instance list or by task plus executor and type, lists
 * executors matching a filter, and counts rows for a group.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 任务候选人查询 DAO。
 */
@Repository
public class BpmTaskAssignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignQueryDao {

	@Override
	public String getNamespace() {
		return BpmTaskAssignPo.class.getName();
	}

	@Override
	public List<BpmTaskAssignPo> getByTask(String taskId) {
		return findByKey("getByTask", taskId);
	}

	/**
	 * The instance id list itself is the statement parameter.
	 */
	@Override
	public List<BpmTaskAssignPo> getByInst(List<String> instIds) {
		return findByKey("getByInst", instIds);
	}

	/**
	 * executorId and exeType are sent under the keys executor and type, and one row is expected
	 * back.
	 */
	@Override
	public BpmTaskAssignPo getByTaskExeType(String taskId, String executorId, String exeType) {
		return getByKey("getByTaskExeType", b().a("taskId", taskId).a("executor", executorId).a("type", exeType).p());
	}

	/**
	 * Only the filter's params reach queryALLExecutor, and each element returned is an executor
	 * value.
	 */
	@Override
	public List<String> queryALLExecutor(QueryFilter queryFilter) {
		return findList("queryALLExecutor", queryFilter.getParams());
	}

	/**
	 * Returns the count from the countGroup statement for groupId.
	 */
	@Override
	public Integer countGroup(String groupId) {
		return countByKey("countGroup", groupId);
	}
}
