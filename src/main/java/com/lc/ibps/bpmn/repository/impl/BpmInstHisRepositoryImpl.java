/*
 * Reads archived process instances. getTopBpmProcInst climbs parent ids to the root.
 * findByParentId returns either direct children or, through the shared findTree helper, the whole
 * subtree. queryEndStat adds its filters to the caller's query before counting.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 历史流程实例仓库，上下级关系与运行中实例的仓库相同。
 */
@Repository
public class BpmInstHisRepositoryImpl extends AbstractRepository<String, BpmInstHisPo, BpmInstHis> implements BpmInstHisRepository {

	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;

	@Override
	public BpmInstHis newInstance() {
		return newInstance(new BpmInstHisPo());
	}

	@Override
	public BpmInstHis newInstance(BpmInstHisPo po) {
		BpmInstHis bpmInstHis = AppUtil.getBean(BpmInstHis.class);
		bpmInstHis.setData(po);
		return bpmInstHis;
	}

	@Override
	protected IQueryDao<String, BpmInstHisPo> getQueryDao() {
		return bpmInstHisQueryDao;
	}

	/**
	 * isTop 为 true 时取最顶层实例的流程定义ID。
	 */
	@Override
	public String getDefIdByInst(String instId, boolean isTop) {
		// Null when the instance, or the record the climb starts from, is not found.
		IBpmProcInst inst = isTop ? getTopBpmProcInst(instId) : get(instId);
		return inst == null ? null : inst.getProcDefId();
	}

	@Override
	public IBpmProcInst getTopBpmProcInst(String instId) {
		BpmInstHisPo top = get(instId);
		Set<String> visited = new HashSet<String>();
		// The climb stops at a record with no parent id, at a parent id that is not found (keeping
		// the last record found), or when a record repeats, so a loop in parent ids cannot spin
		// forever. The result is null only when instId itself is missing.
		while (top != null && StringUtil.isNotEmpty(top.getParentInstId()) && visited.add(top.getId())) {
			BpmInstHisPo parent = get(top.getParentInstId());
			if (parent == null) {
				break;
			}
			top = parent;
		}
		return top;
	}

	/**
	 * isTop 为 false 时取直接下级；为 true 时取该实例自身及其各级下级。
	 */
	@Override
	public List<BpmInstHisPo> findByParentId(String parentId, boolean isTop) {
		// In tree mode the parent itself comes first when found, then its descendants level by
		// level.
		return isTop ? BpmInstRepositoryImpl.findTree(get(parentId), parentId, bpmInstHisQueryDao::findByParentId) : bpmInstHisQueryDao.findByParentId(parentId);
	}

	@Override
	public List<String> findIdsByParentId(String parentId, boolean isTop) {
		// Ids come back in the same order as the records.
		return BpmInstRepositoryImpl.idsOf(findByParentId(parentId, isTop));
	}

	/**
	 * 已结束实例按流程定义计数；defKey 非空时只统计该流程，isCreator 时只统计当前用户发起的。
	 */
	@Override
	public List<EndStatVO> queryEndStat(QueryFilter queryFilter, String defKey, boolean isCreator) {
		if (StringUtil.isNotEmpty(defKey)) {
			// Both filters are added to the caller's QueryFilter, so they remain on it after the
			// call.
			queryFilter.addParamsFilter("defKey", defKey);
		}
		if (isCreator) {
			queryFilter.addParamsFilter("creator", ContextUtil.getCurrentUserId());
		}
		return bpmInstHisQueryDao.queryEndStat(queryFilter);
	}
}
