/*
 * Query DAO for process agent records. It adds a filtered lookup by agent type, delegating user,
 * enabled flag and process definition key.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理 查询DAO
 * 构建组：x7
 * </pre>
 */
@Repository
public class BpmAgentQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmAgentPo> implements BpmAgentQueryDao{

	@Override
	public String getNamespace() {
		return BpmAgentPo.class.getName();
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.BpmAgentQueryDao#findByType(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<BpmAgentPo> findByType(String agentType, String delegator, String isEnabled, String procDefKey) {
		// All four values are passed even when null, so whether a null filter narrows or is
		// ignored is decided by the "findByType" statement, not here.
		return findByKey("findByType", b()
				.a("agentType", agentType)
				.a("delegator", delegator)
				.a("isEnabled", isEnabled)
				.a("procDefKey", procDefKey)
				.p());
	}
}
