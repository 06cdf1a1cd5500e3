/*
 * Reads execution sequence rows by target execution, source execution or source process execution,
 * one statement per lookup with the id as its only parameter.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 执行序列查询 DAO。
 */
@Repository
public class BpmExecSeqQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmExecSeqPo> implements BpmExecSeqQueryDao {

	@Override
	public String getNamespace() {
		return BpmExecSeqPo.class.getName();
	}

	/**
	 * Rows whose target is targetExecId.
	 */
	@Override
	public List<BpmExecSeqPo> findByTargetExecId(String targetExecId) {
		return findByKey("findByTargetExecId", targetExecId);
	}

	/**
	 * Rows whose source is srcExecId.
	 */
	@Override
	public List<BpmExecSeqPo> findBySrcExecId(String srcExecId) {
		return findByKey("findBySrcExecId", srcExecId);
	}

	/**
	 * Rows whose source process execution is srcProcExecId.
	 */
	@Override
	public List<BpmExecSeqPo> findBySrcProcExecId(String srcProcExecId) {
		return findByKey("findBySrcProcExecId", srcProcExecId);
	}
}
