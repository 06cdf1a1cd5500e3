/*
 * Read queries for common approval statements, filtered by action, definition, type, user or
 * default flag, or fetched by statement id together with a user id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

/**
 * 常用审批语查询 DAO；为空的参数不参与过滤，结果按使用次数降序。
 */
public interface BpmCommonStatmentQueryDao extends IQueryDao<String, BpmCommonStatmentPo> {

	List<BpmCommonStatmentPo> findByParams(String action, String defId, String statmentType, String userId);

	/**
	 * 过滤条件对应列为 NULL 的行也保留。
	 */
	List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter);

	List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String userId, String action, String defKey, String isDefault);

	BpmCommonStatmentPo getByIdAndUserId(String id, String userId);
}
