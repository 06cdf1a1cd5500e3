/*
 * Query DAO for process approver records. It answers lookups by task, by instance or list of
 * instances, by instance and node (current or history tables, optionally limited to waiting
 * entries), by parent instance and definition, and the reverse link from a child instance to its
 * parent. Most methods wrap their arguments under fixed names the mapper statements read; a few
 * return plain strings rather than entities.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程办理人 查询DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmApproveQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmApprovePo> implements BpmApproveQueryDao{

	@Override
	public String getNamespace() {
		return BpmApprovePo.class.getName();
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		// Paging, sorting and filter conditions all come from the QueryFilter; this method only
		// picks the "queryHandled" statement.
		return this.queryByQueryFilter("queryHandled", queryFilter);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId, String status) {
		// The task id and status both feed the statement; a null status is still passed.
		List<BpmApprovePo> list = findByKey("getByTaskId", b().a("taskId", taskId).a("status", status).p());
		// Only the first row is returned when several match, in whatever order the statement
		// yields. An empty result gives null, e.g. no row for the task means the caller receives
		// null.
		if(list.size()>0){
			return list.get(0);
		}else{
			return null;
		}
	}

	@Override
	public List<BpmApprovePo> getByInstIds(List<String> instIdList) {
		HashMap param = new HashMap<String,Object>();
		param.put("instIdList", instIdList);
		return findByKey("getByInstIds", param);
	}

	@Override
	public List<String> getBySupInstId(String supInstId) {
		HashMap param = new HashMap<String,Object>();
		param.put("supInstId", supInstId);
		// findList is used instead of findByKey because the statement selects plain string values,
		// not entities.
		return findList("getBySupInstId", param);
	}

	@Override
	public String getSupInstByInstId(String procInstId) {
		HashMap param = new HashMap<String,Object>();
		param.put("procInstId", procInstId);
		//获取父流程实例标识
		return (String) getOne("getSupInstByInstId", param);
	}

	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> list) {
		HashMap param = new HashMap<String,Object>();
		param.put("list", list);
		return findByKey("getByInstIdsAndWait", param);
	}
	
	@Override
	public List<BpmApprovePo> getListByInstNodeId(String procInstId, String nodeId) {
		return findByKey("getByInstNodeId", b().a("instId", procInstId).a("nodeId", nodeId).p());
	}
	
	@Override
	public List<BpmApprovePo> findByInstNodeId(String procInstId, String nodeId, boolean inWait) {
		Map<String, Object> params = b().a("instId", procInstId).a("nodeId", nodeId).p();
		if(inWait){
			// The value 1 under "auditor" marks the waiting-only case; when inWait is false the
			// key is absent entirely.
			params.put("auditor", 1);
		}
		return findByKey("findByInstNodeId", params);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String procInstId) {
		// This statement reads the id as "procInstId", unlike the node lookups, which use
		// "instId".
		return findByKey("queryHistorys", b().a("procInstId", procInstId).p());
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		// Uses the same statement and parameter names as getListByInstNodeId, so both return the
		// same rows.
		return findByKey("getByInstNodeId", b().a("instId", instId).a("nodeId", nodeId).p());
	}
	
	@Override
	public BpmApprovePo getByInstNodeId(String instId, String nodeId, String taskId) {
		// Adds "taskId" to the same "getByInstNodeId" statement and expects at most one row
		// through getByKey.
		return getByKey("getByInstNodeId", b().a("instId", instId).a("nodeId", nodeId).a("taskId", taskId).p());
	}

	@Override
	public List<BpmApprovePo> findHisByInstNodeId(String procInstId, String nodeId, boolean inWait) {
		// As in findByInstNodeId, "auditor" = 1 is set only for the waiting case, but the
		// statement here targets history records.
		Map<String, Object> params = b().a("instId", procInstId).a("nodeId", nodeId).p();
		if(inWait){
			params.put("auditor", 1);
		}
		return findByKey("findHisByInstNodeId", params);
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String parentInstId, String bpmnDefId) {
		// The parent instance id is bound as "pinstId", the key the statement expects.
		return findByKey("findByPinstDefId", b().a("pinstId", parentInstId).a("bpmnDefId", bpmnDefId).p());
	}

	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String parentInstId, String bpmnDefId) {
		// Like findByPinstDefId, the parent id travels as "pinstId", here to the history
		// statement.
		return findByKey("findHisByPinstDefId", b().a("pinstId", parentInstId).a("bpmnDefId", bpmnDefId).p());
	}
}
