package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/**
 * 流程代理查询 DAO。
 */
public interface BpmAgentQueryDao extends IQueryDao<String, BpmAgentPo> {

	/**
	 * 按代理类型、委托人、是否启用、流程key查代理；为空的条件不参与过滤。
	 */
	List<BpmAgentPo> findByType(String agentType, String delegator, String isEnabled, String procDefKey);
}
