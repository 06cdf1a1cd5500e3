/*
 * Basic read access to process notification rows, with no queries beyond the base query DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

import org.springframework.stereotype.Repository;

/**
 * 流程通知查询 DAO。
 */
@Repository
public class BpmOperNotifyQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperNotifyPo> implements BpmOperNotifyQueryDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmOperNotifyPo.class.getName();
	}
}
