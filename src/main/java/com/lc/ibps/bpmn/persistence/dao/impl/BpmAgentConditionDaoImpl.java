/*
 * Write-side DAO for the conditions of an agent authorization strategy. On top of the inherited
 * operations, it can remove conditions by their owning record's id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：代理授权策略条件 DAO
 * 构建组：ibps-bpm
 * </pre>
 */
@Repository
public class BpmAgentConditionDaoImpl extends MyBatisDaoImpl<String,BpmAgentConditionPo> implements BpmAgentConditionDao{

	@Override
	public String getNamespace() {
		return BpmAgentConditionPo.class.getName();
	}
	
	@Override
	public void deleteByMainId(String mainId) {
		// The owning record's id is passed under the name "mainId"; which rows go depends on the
		// "deleteByMainId" statement.
		deleteByKey("deleteByMainId",b().a("mainId", mainId).p());
	}
}
