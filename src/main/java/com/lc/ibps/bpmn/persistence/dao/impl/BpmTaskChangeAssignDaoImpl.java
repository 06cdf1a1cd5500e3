/*
 * Write access to task change recipient rows, with a delete by owning change.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import org.springframework.stereotype.Repository;

/**
 * 任务变更接收人 DAO。
 */
@Repository
public class BpmTaskChangeAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskChangeAssignPo> implements BpmTaskChangeAssignDao {

	@Override
	public String getNamespace() {
		return BpmTaskChangeAssignPo.class.getName();
	}

	/**
	 * mainId is passed bare, not as a named value, unlike the notification recipient DAO's
	 * deleteByMainId.
	 */
	@Override
	public void deleteByMainId(String mainId) {
		deleteByKey("deleteByMainId", mainId);
	}
}
