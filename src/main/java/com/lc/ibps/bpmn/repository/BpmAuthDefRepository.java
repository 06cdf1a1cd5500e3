package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.List;

/**
 * <pre>
 * 描述：bpm_auth_def 权限定义表repository持久层
 * </pre>
 */

public interface BpmAuthDefRepository extends IRepository<String, BpmAuthDefPo, BpmAuthDef> {
	
	/**
	 * Lists the definition rows that belong to one auth record.
	 */
	List<BpmAuthDefPo> findByAuthId(String authId);

	/**
	 * Filters by user id, combined with the process definition key.
	 */
	List<BpmAuthDefPo> findByUserIdFilter(String userId, String defKey);

	/**
	 * Narrows findByAuthId to a single process definition key.
	 */
	List<BpmAuthDefPo> findByAuthIdDefKey(String id, String defKey);

}
