/*
 * Reads the recipients of a task change by its owning change id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 任务变更接收人查询 DAO。
 */
@Repository
public class BpmTaskChangeAssignQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskChangeAssignPo> implements BpmTaskChangeAssignQueryDao {

	@Override
	public String getNamespace() {
		return BpmTaskChangeAssignPo.class.getName();
	}

	/**
	 * The bare mainId is the only statement parameter.
	 */
	@Override
	public List<BpmTaskChangeAssignPo> findByMainId(String mainId) {
		return findByKey("findByMainId", mainId);
	}
}
