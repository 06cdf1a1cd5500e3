/*
 * Query DAO for process authorization definitions. It finds the definitions belonging to one
 * authorization, optionally narrowed to a process definition key. It also has a user-based lookup
 * that takes its parameters from the caller.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程授权定义 查询DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmAuthDefQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmAuthDefPo> implements BpmAuthDefQueryDao{

	@Override
	public String getNamespace() {
		return BpmAuthDefPo.class.getName();
	}

	@Override
	public List<BpmAuthDefPo> findByAuthId(String authId) {
		// The authorization id goes to the statement unwrapped as the single parameter.
		return this.findByKey("findByAuthId", authId);
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao#findByUserIdFilter(java.util.Map)
	 */
	@Override
	public List<BpmAuthDefPo> findByUserIdFilter(Map<String, Object> paramMap) {
		// The caller's map is handed through unchanged, so the caller must fill in whatever keys
		// "findByUserIdFilter" reads; nothing is added or checked here.
		return this.findByKey("findByUserIdFilter", paramMap);
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao#findByAuthIdDefKey(java.lang.String, java.lang.String)
	 */
	@Override
	public List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey) {
		// Both values are bound by name, "authId" and "defKey", for the combined lookup.
		return this.findByKey("findByAuthIdDefKey", b().a("authId", authId).a("defKey", defKey).p());
	}
}
