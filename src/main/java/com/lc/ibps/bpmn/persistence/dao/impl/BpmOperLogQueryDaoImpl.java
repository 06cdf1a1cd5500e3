/*
 * Basic read access to process operation log rows, with no queries beyond the base query DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.springframework.stereotype.Repository;

/**
 * 流程操作日志查询 DAO。
 */
@Repository
public class BpmOperLogQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperLogPo> implements BpmOperLogQueryDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmOperLogPo.class.getName();
	}
}
