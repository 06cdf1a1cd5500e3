/*
 * Write access to running process instances: copying one into history, and bulk or single updates
 * of the forbidden flag and the status.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import org.springframework.stereotype.Repository;

/**
 * 流程实例 DAO。
 */
@Repository
public class BpmInstDaoImpl extends MyBatisDaoImpl<String, BpmInstPo> implements BpmInstDao {

	@Override
	public String getNamespace() {
		return BpmInstPo.class.getName();
	}

	/**
	 * The history statement receives the whole instance object.
	 */
	@Override
	public void createHistory(BpmInstPo po) {
		insertByKey("createHistory", po);
	}

	@Override
	public void updateForbiddenByDefKey(String defKey, Integer forbidden) {
		updateByKey("updateForbiddenByDefKey", b().a("defKey", defKey).a("isForbidden", forbidden).p());
	}

	/**
	 * instId is sent under the key id, so it must be this table's own id, not the engine instance
	 * id.
	 */
	@Override
	public void updateForbiddenByInstId(String instId, Integer forbidden) {
		updateByKey("updateForbiddenByInstId", b().a("id", instId).a("isForbidden", forbidden).p());
	}

	@Override
	public void updateStatusById(String id, String status) {
		updateByKey("updateStatusById", b().a("id", id).a("status", status).p());
	}

	/**
	 * Matches on the engine instance id, unlike updateStatusById, which matches the row id.
	 */
	@Override
	public void updateStatusByInstId(String bpmnInstId, String status) {
		updateByKey("updateStatusByInstId", b().a("bpmnInstId", bpmnInstId).a("status", status).p());
	}
}
