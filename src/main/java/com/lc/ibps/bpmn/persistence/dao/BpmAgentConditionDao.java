package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

/**
 * 代理条件 DAO。
 */
public interface BpmAgentConditionDao extends IDao<String, BpmAgentConditionPo> {

	/** 删除某代理下的全部行。 */
	void deleteByMainId(String mainId);
}
