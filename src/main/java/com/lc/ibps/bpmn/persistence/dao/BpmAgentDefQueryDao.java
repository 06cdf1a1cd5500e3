package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import java.util.List;

/**
 * 部分代理的流程定义查询 DAO。
 */
public interface BpmAgentDefQueryDao extends IQueryDao<String, BpmAgentDefPo> {

	/** 某代理下的全部行。 */
	List<BpmAgentDefPo> findByMainId(String mainId);
}
