/*
 * Reads execution records by instance, node, status, task, id list or source execution, each
 * through one named statement.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 流程执行记录查询 DAO。
 */
@Repository
public class BpmExecQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecPo> implements BpmExecQueryDao {

	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}

	/**
	 * All three values are sent by name; according to the interface, a null nodeId or status drops
	 * that filter.
	 */
	@Override
	public List<BpmExecPo> findByInstNodeStatus(String instId, String nodeId, Short status) {
		return findByKey("findByInstNodeStatus", b().a("instId", instId).a("nodeId", nodeId).a("status", status).p());
	}

	/**
	 * taskId and status are sent by name, and a null status leaves the records unfiltered.
	 */
	@Override
	public List<BpmExecPo> findByTaskId(String taskId, Short status) {
		return findByKey("findByTaskId", b().a("taskId", taskId).a("status", status).p());
	}

	/**
	 * The id list itself is the statement parameter.
	 */
	@Override
	public List<BpmExecPo> findByIds(List<String> ids) {
		return findByKey("findByIds", ids);
	}

	/**
	 * Matches records through sequence rows whose source is srcExecId.
	 */
	@Override
	public List<BpmExecPo> findBySrcExecId(String srcExecId) {
		return findByKey("findBySrcExecId", srcExecId);
	}
}
