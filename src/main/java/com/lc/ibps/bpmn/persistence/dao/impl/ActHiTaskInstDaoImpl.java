/*
 * Write-side DAO for history task-instance records. Every operation is inherited from
 * MyBatisDaoImpl; this class only supplies the entity class name as its namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActHiTaskInstDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

import org.springframework.stereotype.Repository;

@Repository
public class ActHiTaskInstDaoImpl extends MyBatisDaoImpl<String,ActHiTaskInstPo> implements ActHiTaskInstDao{

	@Override
	public String getNamespace() {
		return ActHiTaskInstPo.class.getName();
	}
	
}
