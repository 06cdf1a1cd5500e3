/*
 * Write access to task change records, with one update that closes a task's change.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.Date;

import org.springframework.stereotype.Repository;

/**
 * 任务变更（代理、转办）DAO。
 */
@Repository
public class BpmTaskChangeDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeDao {

	@Override
	public String getNamespace() {
		return BpmTaskChangePo.class.getName();
	}

	/**
	 * The caller supplies completeTime, so the stored time is the Date it passes, not one taken
	 * here.
	 */
	@Override
	public void complete(String taskId, String completor, Date completeTime) {
		updateByKey("complete", b().a("taskId", taskId).a("completor", completor).a("completeTime", completeTime).p());
	}
}
