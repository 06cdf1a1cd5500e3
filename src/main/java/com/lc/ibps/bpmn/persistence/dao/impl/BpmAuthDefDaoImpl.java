/*
 * Write-side DAO for process authorization definitions. Besides the inherited operations, it
 * deletes the definitions belonging to one authorization.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程授权定义 DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmAuthDefDaoImpl extends MyBatisDaoImpl<String,BpmAuthDefPo> implements BpmAuthDefDao{

	@Override
	public String getNamespace() {
		return BpmAuthDefPo.class.getName();
	}

	@Override
	public void delByAuthId(String authId) {
		// The authorization id is passed bare, so the statement reads it as a single value.
		deleteByKey("delByAuthId",authId);
	}
}
