/*
 * Query-side DAO for history task-instance records. It adds no lookups of its own and relies on
 * MyBatisQueryDaoImpl, giving the entity class name as its namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

import org.springframework.stereotype.Repository;

@Repository
public class ActHiTaskInstQueryDaoImpl extends MyBatisQueryDaoImpl<String,ActHiTaskInstPo> implements ActHiTaskInstQueryDao{

	@Override
	public String getNamespace() {
		return ActHiTaskInstPo.class.getName();
	}
}
