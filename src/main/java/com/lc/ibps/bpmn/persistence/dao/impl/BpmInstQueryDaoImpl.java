/*
 * Reads running process instances. Single lookups return one row or null, and the id-list lookup
 * returns at once on empty input. The creator, auditor and history lists pass the whole filter
 * through queryByQueryFilter, while the two statistics queries pass only the filter's params.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 流程实例查询 DAO。
 */
@Repository
public class BpmInstQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmInstPo> implements BpmInstQueryDao {

	@Override
	public String getNamespace() {
		return BpmInstPo.class.getName();
	}

	@Override
	public BpmInstPo getByInstId(String bpmnInstId) {
		return getByKey("getByInstId", bpmnInstId);
	}

	/**
	 * A null or empty list returns an immutable empty list without a query, so callers must not
	 * add to the result.
	 */
	@Override
	public List<String> findInstIdsByIds(List<String> ids) {
		if (ids == null || ids.isEmpty()) {
			return Collections.emptyList();
		}
		return findList("findInstIdsByIds", ids);
	}

	@Override
	public List<BpmInstPo> findByDefKeyFormal(String defKey, String formal) {
		return findByKey("findByDefKeyFormal", b().a("defKey", defKey).a("formal", formal).p());
	}

	@Override
	public List<BpmInstPo> findByParentId(String parentId) {
		return findByKey("findByParentId", parentId);
	}

	/**
	 * The statement returns a list and the first row is taken, which is the newest when the
	 * statement sorts newest first; no match gives null.
	 */
	@Override
	public BpmInstPo getByBizKey(String bizKey, String defKey) {
		List<BpmInstPo> list = findByKey("getByBizKey", b().a("bizKey", bizKey).a("defKey", defKey).p());
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The whole filter, including userId, groupIds and statusList, goes to queryByCreator.
	 */
	@Override
	public List<BpmInstPo> queryByCreator(QueryFilter queryFilter) {
		return queryByQueryFilter("queryByCreator", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryByAuditor(QueryFilter queryFilter) {
		return queryByQueryFilter("queryByAuditor", queryFilter);
	}

	@Override
	public List<BpmInstPo> queryHistory(QueryFilter queryFilter) {
		return queryByQueryFilter("queryHistory", queryFilter);
	}

	/**
	 * Only params are passed, not the filter's paging, and each row becomes a RunningStatVO.
	 */
	@Override
	public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter) {
		return findList("queryRunningStat", queryFilter.getParams());
	}

	/**
	 * The defKeys param selects the candidate keys, and only those that still have instances come
	 * back.
	 */
	@Override
	public List<String> findDefKeysWithInst(QueryFilter queryFilter) {
		return findList("findDefKeysWithInst", queryFilter.getParams());
	}
}
