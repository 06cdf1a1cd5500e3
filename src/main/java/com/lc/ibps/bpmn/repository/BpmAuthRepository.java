package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmAuth;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import java.util.List;
import java.util.Map;

/**
 *
 *<pre>
 *描述：bpm_auth  流程权限repository持久层
 *</pre>
 */
public interface BpmAuthRepository extends IRepository<String, BpmAuthPo, BpmAuth> {
	/**
	 * Returns a PageList rather than a plain List, so paging data comes back with the rows.
	 */
	PageList<BpmAuthPo> queryByFilter(QueryFilter queryFilter);

	/**
	 * The two flags widen the result: isincludeStrat also covers start rights, and isAll asks for
	 * all rights.
	 */
	Map<String, Object> getActRightByUserId(String userId, String authorizeType, boolean isincludeStrat, boolean isAll);
	
	/**
	 * Uses the same isincludeStrat flag as getActRightByUserId.
	 */
	List<BpmAuthPo> findByDefKey(String defKey, boolean isincludeStrat);
}
