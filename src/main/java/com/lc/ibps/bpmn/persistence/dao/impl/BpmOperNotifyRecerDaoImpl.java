/*
 * Write access to notification recipient rows: deleting every recipient of one notice and marking
 * one recipient's copy as read.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import org.springframework.stereotype.Repository;

/**
 * 流程通知接收人 DAO。
 */
@Repository
public class BpmOperNotifyRecerDaoImpl extends MyBatisDaoImpl<String, BpmOperNotifyRecerPo> implements BpmOperNotifyRecerDao {

	@Override
	public String getNamespace() {
		return BpmOperNotifyRecerPo.class.getName();
	}

	/**
	 * Removes every recipient row under mainId, which is sent as a named value.
	 */
	@Override
	public void deleteByMainId(String mainId) {
		deleteByKey("deleteByMainId", b().a("mainId", mainId).p());
	}

	/**
	 * Both mainId and recId are needed to pick the recipient row to mark as read.
	 */
	@Override
	public void read(String mainId, String recId) {
		updateByKey("read", b().a("mainId", mainId).a("recId", recId).p());
	}
}
