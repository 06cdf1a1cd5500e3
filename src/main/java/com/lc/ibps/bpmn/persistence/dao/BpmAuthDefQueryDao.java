/*
 * Queries over the process definitions attached to authorizations. They select by authorization
 * id, by user through a parameter map, or by authorization id together with a definition key.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

import java.util.List;
import java.util.Map;

/**
 * 流程授权定义查询 DAO。
 */
public interface BpmAuthDefQueryDao extends IQueryDao<String, BpmAuthDefPo> {

	List<BpmAuthDefPo> findByAuthId(String authId);

	/**
	 * 授权给某用户的流程定义；参数键 userId，可选 defKey。
	 */
	List<BpmAuthDefPo> findByUserIdFilter(Map<String, Object> paramMap);

	List<BpmAuthDefPo> findByAuthIdDefKey(String authId, String defKey);
}
