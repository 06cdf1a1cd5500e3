/*
 * Query DAO for agent authorization strategy conditions. It adds a lookup of the conditions
 * belonging to one owning record.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：代理授权策略条件 查询DAO
 * </pre>
 */
@Repository
public class BpmAgentConditionQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmAgentConditionPo> implements BpmAgentConditionQueryDao{

	@Override
	public String getNamespace() {
		return BpmAgentConditionPo.class.getName();
	}
	
	@Override
	public List<BpmAgentConditionPo> findByMainId(String mainId) {
		// The owning id is passed under "mainId"; if nothing matches, the result is whatever
		// findByKey returns for no rows.
		return findByKey("findByMainId", b().a("mainId", mainId).p());
	}
}
