/*
 * Write access to running process instances: copying one into history, and updating the forbidden
 * flag or the status.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例 DAO。
 */
public interface BpmInstDao extends IDao<String, BpmInstPo> {

	/**
	 * 把实例写入历史表。
	 */
	void createHistory(BpmInstPo po);

	/**
	 * The forbidden flag is sent under the key isForbidden and matched by definition key.
	 */
	void updateForbiddenByDefKey(String defKey, Integer forbidden);

	/**
	 * instId is sent under the key id, so it is this table's own id, not the engine instance id.
	 */
	void updateForbiddenByInstId(String instId, Integer forbidden);

	void updateStatusById(String id, String status);

	/**
	 * 按引擎实例ID更新状态。
	 */
	void updateStatusByInstId(String bpmnInstId, String status);
}
