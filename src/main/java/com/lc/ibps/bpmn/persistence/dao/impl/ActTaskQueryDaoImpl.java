/*
 * Query DAO for task records. Besides the inherited lookups, it lists the tasks of one process
 * instance.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ActTaskQueryDaoImpl extends MyBatisQueryDaoImpl<String,ActTaskPo> implements ActTaskQueryDao{

	@Override
	public String getNamespace() {
		return ActTaskPo.class.getName();
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao#getByInstId(java.lang.String)
	 */
	@Override
	public List<ActTaskPo> getByInstId(String instId) {
		// The instance id is wrapped in a raw map so the "getByInstId" statement can read it by
		// the name "instId".
		HashMap map = new HashMap();
		map.put("instId", instId);
		return findByKey("getByInstId", map);
	}
}
