/*
 * Write operations on approval records. AbstractTaskActionHandler calls updStatusByWait with the
 * action name as the status and a null auditor.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/**
 * 审批记录 DAO。
 */
public interface BpmApproveDao extends IDao<String, BpmApprovePo> {

	/**
	 * 把实例的审批记录复制到历史表。
	 */
	void archiveHistory(String procInstId);

	void delByInstList(List<String> instIdList);

	/**
	 * 把实例（nodeId 非空时只取该节点）的待审批记录改为给定状态并记下审批人和完成时间。
	 */
	void updStatusByWait(String instId, String nodeId, String status, String auditor);

	/**
	 * 把这些实例的待审批记录改为给定状态。
	 */
	void updStatusByInstList(List<String> instIdList, NodeStatus status);

	void delByInstId(String procInstId);
}
