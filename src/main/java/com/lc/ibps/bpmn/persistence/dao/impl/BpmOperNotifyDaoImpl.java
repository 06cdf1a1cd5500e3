/*
 * Basic write access to process notification rows, with no operations beyond the base DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

import org.springframework.stereotype.Repository;

/**
 * 流程通知 DAO。
 */
@Repository
public class BpmOperNotifyDaoImpl extends MyBatisDaoImpl<String, BpmOperNotifyPo> implements BpmOperNotifyDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmOperNotifyPo.class.getName();
	}
}
