/*
 * Query DAO for process agent authorization records. It adds a lookup that lists the records
 * belonging to one owning id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理授权 查询DAO
 * </pre>
 */
@Repository
public class BpmAgentDefQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmAgentDefPo> implements BpmAgentDefQueryDao{

	@Override
	public String getNamespace() {
		return BpmAgentDefPo.class.getName();
	}

	@Override
	public List<BpmAgentDefPo> findByMainId(String mainId) {
		// The owning id is bound as "mainId" for the "findByMainId" statement of this entity's
		// namespace.
		return findByKey("findByMainId", b().a("mainId", mainId).p());
	}
}
