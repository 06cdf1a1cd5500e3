package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import java.util.List;

/**
 * 代理条件查询 DAO。
 */
public interface BpmAgentConditionQueryDao extends IQueryDao<String, BpmAgentConditionPo> {

	/** 某代理下的全部行。 */
	List<BpmAgentConditionPo> findByMainId(String mainId);
}
