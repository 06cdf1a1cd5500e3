/*
 * Write access to process tasks: deletes by task, instance list or parent, owner and lock updates,
 * suspend state per instance, and the multipleInstancesRejectAdjust delete.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 流程任务 DAO。
 */
@Repository
public class BpmTaskDaoImpl extends MyBatisDaoImpl<String, BpmTaskPo> implements BpmTaskDao {

	@Override
	public String getNamespace() {
		return BpmTaskPo.class.getName();
	}

	@Override
	public void delByTask(String taskId) {
		deleteByKey("delByTask", taskId);
	}

	@Override
	public void delByInst(List<String> instIds) {
		deleteByKey("delByInst", instIds);
	}

	/**
	 * Deletes tasks whose parent is parentId.
	 */
	@Override
	public void delByParent(String parentId) {
		deleteByKey("delByParent", parentId);
	}

	/**
	 * ownerId is written for the single task taskId.
	 */
	@Override
	public void updOwnerById(String taskId, String ownerId) {
		updateByKey("updOwnerById", b().a("taskId", taskId).a("ownerId", ownerId).p());
	}

	/**
	 * lockUser and lockState are written together for taskId, and the caller sets what the state
	 * value means.
	 */
	@Override
	public void lock(String taskId, String lockUser, int lockState) {
		updateByKey("lock", b().a("taskId", taskId).a("lockUser", lockUser).a("lockState", lockState).p());
	}

	/**
	 * Runs as a delete keyed only by the bare id.
	 */
	@Override
	public void multipleInstancesRejectAdjust(String id) {
		deleteByKey("multipleInstancesRejectAdjust", id);
	}

	/**
	 * Applies suspendState to the tasks of one instance in a single statement.
	 */
	@Override
	public void updateSuspendState(String instId, int suspendState) {
		updateByKey("updateSuspendState", b().a("instId", instId).a("suspendState", suspendState).p());
	}
}
