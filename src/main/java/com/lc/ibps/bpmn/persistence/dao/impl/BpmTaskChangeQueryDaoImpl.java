/*
 * Reads task change records by task or instance list, and reads a status value for one recipient.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 任务变更（代理、转办）查询 DAO。
 */
@Repository
public class BpmTaskChangeQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskChangePo> implements BpmTaskChangeQueryDao {

	@Override
	public String getNamespace() {
		return BpmTaskChangePo.class.getName();
	}

	/** 调用方（BpmTaskChangeRepositoryImpl）传入接收人类型和接收人 id。 */
	@Override
	public Object getStatus(String taskId, String exeType, String userId) {
		// getOne returns an untyped value, so callers must cast it to whatever the statement
		// selects.
		return getOne("getStatus", b().a("taskId", taskId).a("type", exeType).a("executor", userId).p());
	}

	/** 第二个参数是变更状态（如 running），为空时不过滤。 */
	@Override
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		return findByKey("findByTask", b().a("taskId", taskId).a("status", status).p());
	}

	/**
	 * Changes for every instance in the list.
	 */
	@Override
	public List<BpmTaskChangePo> findByInst(List<String> instIds) {
		return findByKey("findByInst", instIds);
	}
}
