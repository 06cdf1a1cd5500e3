/*
 * Write-side DAO for process approver records. It archives an instance's records, deletes them by
 * one instance or a list of instances, and updates their status. The updates take either a single
 * waiting node or a list of instances.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <pre> 
 * 描述：流程办理人 DAO
 * 构建组：x6
 * </pre>
 */
@Service
public class BpmApproveDaoImpl extends MyBatisDaoImpl<String,BpmApprovePo> implements BpmApproveDao{

	@Override
	public String getNamespace() {
		return BpmApprovePo.class.getName();
	}

	@Override
	public void archiveHistory(String procInstId) {
		// The instance id is wrapped in a map under "procInstId" for the "archiveHistory" update.
		Map paraMap = new HashMap();
		paraMap.put("procInstId", procInstId);
		updateByKey("archiveHistory",paraMap);
	}

	@Override
	public void delByInstList(List<String> instIdList) {
		// The id list is passed bare, so the statement must iterate the list parameter itself.
		deleteByKey("delByInstList",instIdList);
	}

	@Override
	public void updStatusByWait(String instId, String nodeId,String status, String auditor) {
		Map paraMap = new HashMap();
		paraMap.put("procInstId", instId);
		paraMap.put("nodeId", nodeId);
		paraMap.put("status", status);
		paraMap.put("auditor", auditor);
		// The completion time comes from the application server clock at the moment of the call,
		// not from the database.
		paraMap.put("completeTime", new Timestamp(System.currentTimeMillis()));
		updateByKey("updStatusByWait",paraMap);
	}
	
	@Override
	public void updStatusByInstList(List<String> instIdList,NodeStatus status) {
		// The enum is not sent as is: only its getKey() value reaches the statement, alongside the
		// id list under "list".
		updateByKey("updStatusByInstList", b().a("list", instIdList).a("status", status.getKey()).p());
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.BpmApproveDao#delByInstId(java.lang.String)
	 */
	@Override
	public void delByInstId(String procInstId) {
		// The instance id is the sole parameter, unwrapped.
		deleteByKey("delByInstId", procInstId);
	}
}
