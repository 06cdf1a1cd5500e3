/*
 * Write-side DAO for process agent records. All operations are inherited; only the namespace, the
 * entity's class name, is supplied here.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程代理 DAO
 * 构建组：x7
 * </pre>
 */
@Repository
public class BpmAgentDaoImpl extends MyBatisDaoImpl<String,BpmAgentPo> implements BpmAgentDao{

	@Override
	public String getNamespace() {
		return BpmAgentPo.class.getName();
	}
	
}
