package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAgent;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

import java.util.List;

/**
 *
 *<pre>
 * 描述：bpm_agent  代理信息表repository持久层
 *</pre>
 */
public interface BpmAgentRepository  extends IRepository<String,BpmAgentPo,BpmAgent> {
	/**
	 * 带条件和明细加载数据
	 * @param id
	 * @return
	 */
	BpmAgentPo loadCascade(String id);
	/**
	 * Returns the delegator's enabled agents of the given type, each with its conditions; the
	 * tenant id is accepted but does not filter the result.
	 */
	List<BpmAgentPo> findByType(String agentType,String delegatorId,String tenantId);
}
