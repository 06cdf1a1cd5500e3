/*
 * Reads frequent approval phrases; three of its lookups share the findByParams statement and
 * differ only in the named values they pass.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 常用审批语查询 DAO。
 */
@Repository
public class BpmCommonStatmentQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentQueryDao {

	@Override
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	/**
	 * Sends action, defId, statmentType and userId to findByParams.
	 */
	@Override
	public List<BpmCommonStatmentPo> findByParams(String action, String defId, String statmentType, String userId) {
		return findByKey("findByParams", b().a("action", action).a("defId", defId).a("statmentType", statmentType)
				.a("userId", userId).p());
	}

	/**
	 * Hands the whole filter to queryIncludeNull.
	 */
	@Override
	public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter) {
		return queryByQueryFilter("queryIncludeNull", queryFilter);
	}

	/**
	 * Reuses findByParams but sends defKey and isDefault instead of defId and statmentType, so
	 * that statement must handle both sets of keys.
	 */
	@Override
	public List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String userId, String action, String defKey, String isDefault) {
		return findByKey("findByParams", b().a("userId", userId).a("action", action).a("defKey", defKey)
				.a("isDefault", isDefault).p());
	}

	/**
	 * Also reuses findByParams, with only id and userId, and returns one row through getByKey.
	 */
	@Override
	public BpmCommonStatmentPo getByIdAndUserId(String id, String userId) {
		return getByKey("findByParams", b().a("id", id).a("userId", userId).p());
	}
}
