package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.List;
import java.util.Map;

/**
 * 流程定义查询 DAO。
 */
public interface BpmDefineQueryDao extends IQueryDao<String, BpmDefinePo> {

	/**
	 * 按条件查询，按定义key、版本倒序排列。条件键：id、defKey、isMain、bpmnDefId、bpmnDeployId、
	 * createBy，withXml（true 时带出定义XML）；page 为空时取全部。
	 */
	List<BpmDefinePo> findByMap(Map<String, Object> params, Page page);

	/** 定义key的最大版本号，没有定义时为 null。 */
	Integer getMaxVersion(String defKey);

	/** 给定定义key中已有流程实例的（实例再按 queryFilter 的条件过滤）。 */
	List<String> findKeysWithInst(QueryFilter queryFilter, String[] defKeys);

	/** 给定定义id中已有流程实例的（实例再按 queryFilter 的条件过滤）。 */
	List<String> findIdsWithInst(QueryFilter queryFilter, String[] defIds);
}
