/*
 * Write access to task candidate rows, deleting them for one task or for a list of instances.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskAssignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 任务候选人 DAO。
 */
@Repository
public class BpmTaskAssignDaoImpl extends MyBatisDaoImpl<String, BpmTaskAssignPo> implements BpmTaskAssignDao {

	@Override
	public String getNamespace() {
		return BpmTaskAssignPo.class.getName();
	}

	/**
	 * Removes every candidate row of taskId.
	 */
	@Override
	public void delByTask(String taskId) {
		deleteByKey("delByTask", taskId);
	}

	/**
	 * The instance id list itself is the statement parameter.
	 */
	@Override
	public void delByInst(List<String> instIds) {
		deleteByKey("delByInst", instIds);
	}
}
