/*
 * Repository for vote (sign) records in multi-instance tasks. It delegates most lookups by
 * instance, node, batch, index and task to BpmTaskSignQueryDao, and builds new vote rows from a
 * task and an identity. Several single-row lookups take the first element of a DAO list and return
 * null when it is empty, so which row is "last" or "first" depends on the DAO's ordering.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.VoteResult;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 投票
 * 
 */
@Repository
public class BpmTaskSignRepositoryImpl extends AbstractRepository<String, BpmTaskSignPo, BpmTaskSign> implements BpmTaskSignRepository {

	/**
	 * Backs getQueryDao as well as every vote query below.
	 */
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;

	/**
	 * The domain object is obtained from the Spring context and wrapped around a new, empty vote
	 * record.
	 */
	@Override
	public BpmTaskSign newInstance() {
		BpmTaskSignPo bpmTaskSignPo = new BpmTaskSignPo();
		BpmTaskSign bpmTaskSign = AppUtil.getBean(BpmTaskSign.class);
		bpmTaskSign.setData(bpmTaskSignPo);
		return bpmTaskSign;
	}
	
	@Override
	public BpmTaskSign newInstance(BpmTaskSignPo po) {
		BpmTaskSign bpmTaskSign = AppUtil.getBean(BpmTaskSign.class);
		bpmTaskSign.setData(po);
		return bpmTaskSign;
	}

	@Override
	protected IQueryDao<String, BpmTaskSignPo> getQueryDao() {
		return bpmTaskSignQueryDao;
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId) {
		return bpmTaskSignQueryDao.getVoteByInstNode(instId, nodeId);
	}

	/**
	 * Builds a vote row in memory without saving it. It gets a newly generated id, copies the
	 * definition, instance, engine instance, node and task ids from the task and the voter from
	 * the identity, is stamped with the current time, and starts with the NO vote result until a
	 * real vote is recorded.
	 */
	@Override
	public BpmTaskSignPo getSignData(IBpmTask bpmTask, BpmIdentity ident) {
		BpmTaskSignPo votePO = new BpmTaskSignPo();
		votePO.setId(UniqueIdUtil.getId());
		votePO.setDefId(bpmTask.getProcDefId());
		votePO.setInstId(bpmTask.getProcInstId());
		votePO.setActInstId(bpmTask.getBpmnInstId());
		votePO.setNodeId(bpmTask.getNodeId());
		votePO.setTaskId(bpmTask.getTaskId());
		votePO.setQualifiedId(ident.getId());
		votePO.setCreateTime(new Date());
		votePO.setVoteResult(VoteResult.NO.getKey());
		return votePO;
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId) {
		return bpmTaskSignQueryDao.getMaxByInstNode(instId, nodeId);
	}

	/**
	 * Takes the batch of the first row findByInstNode returns, treating it as the latest batch,
	 * then returns the first result row in that batch. Either query coming back empty gives null.
	 */
	@Override
	public BpmTaskSignPo getLastResult(String instId, String nodeId) {
		List<BpmTaskSignPo> votes = bpmTaskSignQueryDao.findByInstNode(instId, nodeId);
		if(BeanUtils.isEmpty(votes)) return null;
		
		List<BpmTaskSignPo> results = bpmTaskSignQueryDao.findResByInstNode(instId, nodeId, votes.get(0).getBatch());
		if(BeanUtils.isEmpty(results)) return null;
		return results.get(0);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId) {
		return bpmTaskSignQueryDao.getByTaskId(taskId);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, Integer index) {
		return bpmTaskSignQueryDao.getByTaskId(taskId, index);
	}

	@Override
	public BpmTaskSignPo getByTaskId(String taskId, String assignExecutor) {
		return bpmTaskSignQueryDao.getByTaskId(taskId, assignExecutor);
	}

	/**
	 * Several rows may match the index; only the first is returned, and null is returned when none
	 * match.
	 */
	@Override
	public BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer idx) {
		List<BpmTaskSignPo> list = bpmTaskSignQueryDao.getByInstNodeIdx(instId, nodeId, idx);
		if(BeanUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<BpmTaskSignPo> getVoteByInstNode(String instId, String nodeId, String batch) {
		return bpmTaskSignQueryDao.getVoteByInstNode(instId, nodeId, batch);
	}

	/**
	 * Same as the three-argument version, but restricted to one batch.
	 */
	@Override
	public BpmTaskSignPo getByInstNodeIdx(String instId, String nodeId, Integer idx, String batch) {
		List<BpmTaskSignPo> list = bpmTaskSignQueryDao.getByInstNodeIdx(instId, nodeId, idx, batch);
		if(BeanUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public Integer getMaxByInstNode(String instId, String nodeId, String batch) {
		return bpmTaskSignQueryDao.getMaxByInstNode(instId, nodeId, batch);
	}

	/**
	 * Unlike the two-argument version, this searches results in the given batch directly without
	 * resolving the latest batch first; returns the first row or null.
	 */
	@Override
	public BpmTaskSignPo getLastResult(String instId, String nodeId, String batch) {
		List<BpmTaskSignPo> list = bpmTaskSignQueryDao.findResByInstNode(instId, nodeId, batch);
		if(BeanUtils.isEmpty(list)) return null;
		
		return list.get(0);
	}

	/**
	 * Returns all vote rows sharing the batch, across nodes and instances.
	 */
	@Override
	public List<BpmTaskSignPo> findByBatch(String batch) {
		return bpmTaskSignQueryDao.findByBatch(batch);
	}

	@Override
	public List<BpmTaskSignPo> findByTaskId(String taskId) {
		return this.bpmTaskSignQueryDao.findByTaskId(taskId);
	}

}
