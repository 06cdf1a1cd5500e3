/*
 * Basic write access to process operation log rows, with no operations beyond the base DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Repository;

/**
 * 流程操作日志 DAO。
 */
@Repository
public class BpmOperLogDaoImpl extends MyBatisDaoImpl<String, BpmOperLogPo> implements BpmOperLogDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmOperLogPo.class.getName();
	}
}
