/*
 * Reads approval records, mostly by handing arguments straight to the query DAO, and derives
 * instance relationships from each record's parent-instance id. getListByInstId walks down from an
 * instance to all descendants, getTopInstId walks up to the root, and getFormOpinionByInstId
 * filters in memory what getByInstId fetched.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 审批记录仓库。实例的上下级关系取自审批记录的上级实例ID。
 */
@Repository
public class BpmApproveRepositoryImpl extends AbstractRepository<String, BpmApprovePo, BpmApprove> implements BpmApproveRepository {

	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;

	@Override
	public BpmApprove newInstance() {
		return newInstance(new BpmApprovePo());
	}

	@Override
	public BpmApprove newInstance(BpmApprovePo po) {
		BpmApprove bpmApprove = AppUtil.getBean(BpmApprove.class);
		bpmApprove.setData(po);
		return bpmApprove;
	}

	@Override
	protected IQueryDao<String, BpmApprovePo> getQueryDao() {
		return bpmApproveQueryDao;
	}

	@Override
	public List<BpmApprovePo> queryHandled(QueryFilter queryFilter) {
		return bpmApproveQueryDao.queryHandled(queryFilter);
	}

	@Override
	public BpmApprovePo getByTaskId(String taskId, String status) {
		return bpmApproveQueryDao.getByTaskId(taskId, status);
	}

	@Override
	public List<BpmApprovePo> getByInstId(String instId) {
		// Reuses the DAO's multi-instance query with a one-element list rather than a single-id
		// query.
		return bpmApproveQueryDao.getByInstIds(Collections.singletonList(instId));
	}

	/**
	 * 实例中已经办理（非待审批）的记录，按创建时间升序。
	 */
	@Override
	public List<BpmApprovePo> getFormOpinionByInstId(String instId) {
		List<BpmApprovePo> result = new ArrayList<BpmApprovePo>();
		for (BpmApprovePo po : getByInstId(instId)) {
			// Constant-first equals keeps records whose status is null, since only an exact
			// PENDING key is dropped; kept records stay in the order getByInstId returned them.
			if (!NodeStatus.PENDING.getKey().equals(po.getStatus())) {
				result.add(po);
			}
		}
		return result;
	}

	/**
	 * 该实例及其各级下级实例的ID，自身在前。
	 */
	@Override
	public List<String> getListByInstId(String instId) {
		List<String> ids = new ArrayList<String>();
		ids.add(instId);
		// Breadth-first walk over a list that grows while it is read: the index loop picks up
		// children appended in earlier rounds, and the contains check stops duplicates and parent
		// cycles from looping forever. Example: A has children B and C, and B has child D, giving
		// [A, B, C, D].
		for (int i = 0; i < ids.size(); i++) {
			for (String childId : bpmApproveQueryDao.getBySupInstId(ids.get(i))) {
				if (!ids.contains(childId)) {
					ids.add(childId);
				}
			}
		}
		return ids;
	}

	/**
	 * 沿上级实例ID向上找，没有上级时返回实例自身的ID。
	 */
	@Override
	public String getTopInstId(String instId) {
		Set<String> visited = new HashSet<String>();
		String topId = instId;
		visited.add(topId);
		String supId = bpmApproveQueryDao.getSupInstByInstId(topId);
		// Stops on an empty parent id, on the root marker "0", or when a parent id was already
		// seen, which guards against cycles. Example: C's parent is B, B's parent is A, A's parent
		// is "0", so getTopInstId(C) returns A; with a cycle A to B to A starting at A, it returns
		// B.
		while (StringUtil.isNotEmpty(supId) && !"0".equals(supId) && visited.add(supId)) {
			topId = supId;
			supId = bpmApproveQueryDao.getSupInstByInstId(topId);
		}
		return topId;
	}

	@Override
	public List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getListByInstNodeId(instId, nodeId);
	}

	@Override
	public List<BpmApprovePo> getByInstNodeId(String instId, String nodeId) {
		return bpmApproveQueryDao.getByInstNodeId(instId, nodeId);
	}

	@Override
	public List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean inWait) {
		return bpmApproveQueryDao.findByInstNodeId(instId, nodeId, inWait);
	}

	@Override
	public List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean inWait) {
		return bpmApproveQueryDao.findHisByInstNodeId(instId, nodeId, inWait);
	}

	@Override
	public List<BpmApprovePo> findByPinstDefId(String parentInstId, String bpmnDefId) {
		return bpmApproveQueryDao.findByPinstDefId(parentInstId, bpmnDefId);
	}

	@Override
	public List<BpmApprovePo> findHisByPinstDefId(String parentInstId, String bpmnDefId) {
		return bpmApproveQueryDao.findHisByPinstDefId(parentInstId, bpmnDefId);
	}

	@Override
	public List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds) {
		return bpmApproveQueryDao.getByInstIdsAndWait(instIds);
	}

	@Override
	public List<BpmApprovePo> queryHistorys(String instId) {
		return bpmApproveQueryDao.queryHistorys(instId);
	}
}
