/*
 * Write-side DAO for process authorization records. It inherits every operation and only names the
 * entity class as its namespace.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程授权 DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmAuthDaoImpl extends MyBatisDaoImpl<String,BpmAuthPo> implements BpmAuthDao{

	@Override
	public String getNamespace() {
		return BpmAuthPo.class.getName();
	}
	
}
