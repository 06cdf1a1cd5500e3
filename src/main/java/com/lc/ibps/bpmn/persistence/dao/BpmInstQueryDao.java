/*
 * Reads running process instances. It looks up single rows by engine instance id or business key
 * and lists them by parent, definition key or id list. Filter-driven queries serve the creator,
 * auditor and history views and the per-definition statistics. In the impl, an empty id list
 * returns without querying and a business key yields only its first row.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

/**
 * 流程实例查询 DAO。QueryFilter 版本的查询读取过滤条件、分页和各自的命名参数。
 */
public interface BpmInstQueryDao extends IQueryDao<String, BpmInstPo> {

	/**
	 * 按引擎实例ID取实例。
	 */
	BpmInstPo getByInstId(String bpmnInstId);

	/**
	 * 这些实例的引擎实例ID。
	 */
	List<String> findInstIdsByIds(List<String> ids);

	/**
	 * formal is sent as its own named value next to defKey, and the statement decides which values
	 * it accepts.
	 */
	List<BpmInstPo> findByDefKeyFormal(String defKey, String formal);

	/**
	 * 直接下级实例。
	 */
	List<BpmInstPo> findByParentId(String parentId);

	/**
	 * 业务主键对应的最新实例，defKey 非空时限定流程定义。
	 */
	BpmInstPo getByBizKey(String bizKey, String defKey);

	/**
	 * 参数 userId（发起人）、groupIds（发起人也可是这些组的成员）、statusList。
	 */
	List<BpmInstPo> queryByCreator(QueryFilter queryFilter);

	/**
	 * 参数 userId（审批人）；有 handled 时只算已审批的记录。
	 */
	List<BpmInstPo> queryByAuditor(QueryFilter queryFilter);

	/**
	 * 历史实例。参数 creator、auditor、revoke（没有同意过的审批记录）。
	 */
	List<BpmInstPo> queryHistory(QueryFilter queryFilter);

	/**
	 * 参数 statusList、rightKeys（流程定义key范围），按流程定义统计实例数。
	 */
	List<RunningStatVO> queryRunningStat(QueryFilter queryFilter);

	/**
	 * 参数 defKeys 中仍有实例的流程定义key。
	 */
	List<String> findDefKeysWithInst(QueryFilter queryFilter);
}
