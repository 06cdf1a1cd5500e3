package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

/**
 * 部分代理的流程定义 DAO。
 */
public interface BpmAgentDefDao extends IDao<String, BpmAgentDefPo> {

	/** 删除某代理下的全部行。 */
	void deleteByMainId(String mainId);
}
