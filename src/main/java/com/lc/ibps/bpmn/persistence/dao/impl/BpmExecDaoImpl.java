/*
 * Write access to execution records, adding removal by id together with linked sequences, and
 * cancelling records still in their initial status on a node.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 流程执行记录 DAO。
 */
@Repository
public class BpmExecDaoImpl extends MyBatisDaoImpl<String, BpmExecPo> implements BpmExecDao {

	@Override
	public String getNamespace() {
		return BpmExecPo.class.getName();
	}

	/**
	 * Sequence rows tied to the records are deleted first, so none stay behind after their records
	 * are gone.
	 */
	@Override
	public void removeByIds(List<String> ids) {
		deleteByKey("removeSeqByExecIds", ids);
		deleteByKey("removeByIds", ids);
	}

	/**
	 * The initial-status constant and the current time are sent with the call, so only initial
	 * records change and all share one end time.
	 */
	@Override
	public void cancelExec(String instId, String nodeId, Short status) {
		updateByKey("cancelExec", b().a("instId", instId).a("nodeId", nodeId).a("status", status)
				.a("initStatus", BpmExecPo.EXEC_STATUS_INIT).a("endTime", new Date()).p());
	}
}
