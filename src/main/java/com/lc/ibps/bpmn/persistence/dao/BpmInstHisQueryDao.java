/*
 * Reads archived process instances by engine instance id or parent id, and counts ended instances
 * per definition.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

import java.util.List;

/**
 * 历史流程实例查询 DAO。
 */
public interface BpmInstHisQueryDao extends IQueryDao<String, BpmInstHisPo> {

	/**
	 * 按引擎实例ID取历史实例。
	 */
	BpmInstHisPo getByInstId(String bpmnInstId);

	/**
	 * Direct child instances, from the history table, of the given parent id.
	 */
	List<BpmInstHisPo> findByParentId(String parentId);

	/**
	 * 参数 defKey、creator，按流程定义统计实例数。
	 */
	List<EndStatVO> queryEndStat(QueryFilter queryFilter);
}
