/*
 * Reads archived instances by engine instance id or parent and builds per-definition statistics of
 * ended instances.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 历史流程实例查询 DAO。
 */
@Repository
public class BpmInstHisQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmInstHisPo> implements BpmInstHisQueryDao {

	@Override
	public String getNamespace() {
		return BpmInstHisPo.class.getName();
	}

	/**
	 * Returns one archived row for the engine instance id.
	 */
	@Override
	public BpmInstHisPo getByInstId(String bpmnInstId) {
		return getByKey("getByInstId", bpmnInstId);
	}

	@Override
	public List<BpmInstHisPo> findByParentId(String parentId) {
		return findByKey("findByParentId", parentId);
	}

	/**
	 * Only the filter's params map is passed to queryEndStat, not its paging or sort settings, and
	 * each row becomes an EndStatVO.
	 */
	@Override
	public List<EndStatVO> queryEndStat(QueryFilter queryFilter) {
		return findList("queryEndStat", queryFilter.getParams());
	}
}
