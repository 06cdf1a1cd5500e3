package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActTaskDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import org.springframework.stereotype.Repository;

/**
 * Write DAO for runtime task rows.
 */
@Repository
public class ActTaskDaoImpl extends MyBatisDaoImpl<String,ActTaskPo> implements ActTaskDao{

	@Override
	public String getNamespace() {
		return ActTaskPo.class.getName();
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.ActTaskDao#multipleInstancesRejectAdjust(java.lang.String)
	 */
	@Override
	public void multipleInstancesRejectAdjust(String executionId) {
		// The execution id goes to the mapper as the sole parameter, not wrapped in a map, so
		// the statement must read it as a single value.
		updateByKey("multipleInstancesRejectAdjust", executionId);
	}
}
