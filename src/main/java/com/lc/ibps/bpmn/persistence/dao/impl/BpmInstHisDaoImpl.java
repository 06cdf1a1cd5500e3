/*
 * Basic write access to archived process instances, with no operations beyond the base DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import org.springframework.stereotype.Repository;

/**
 * 历史流程实例 DAO。
 */
@Repository
public class BpmInstHisDaoImpl extends MyBatisDaoImpl<String, BpmInstHisPo> implements BpmInstHisDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmInstHisPo.class.getName();
	}
}
