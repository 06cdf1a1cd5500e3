/*
 * Repository for common approval phrases: creates BpmCommonStatment domain objects through
 * AppUtil.getBean and setData, lends its query DAO to the base class, and forwards four lookups
 * (by action, definition, type and user; by query filter; by user, action, definition key and
 * default flag; by id and user) to the DAO with arguments unchanged and in the same order.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 常用审批语仓库。
 */
@Repository
public class BpmCommonStatmentRepositoryImpl extends AbstractRepository<String, BpmCommonStatmentPo, BpmCommonStatment>
		implements BpmCommonStatmentRepository {

	@Resource
	private BpmCommonStatmentQueryDao bpmCommonStatmentQueryDao;

	@Override
	public BpmCommonStatment newInstance() {
		return newInstance(new BpmCommonStatmentPo());
	}

	@Override
	public BpmCommonStatment newInstance(BpmCommonStatmentPo po) {
		// A container-provided bean rather than a new object, given the record before it is
		// returned.
		BpmCommonStatment bpmCommonStatment = AppUtil.getBean(BpmCommonStatment.class);
		bpmCommonStatment.setData(po);
		return bpmCommonStatment;
	}

	@Override
	protected IQueryDao<String, BpmCommonStatmentPo> getQueryDao() {
		return bpmCommonStatmentQueryDao;
	}

	@Override
	public List<BpmCommonStatmentPo> findByParams(String action, String defId, String statmentType, String userId) {
		return bpmCommonStatmentQueryDao.findByParams(action, defId, statmentType, userId);
	}

	@Override
	public List<BpmCommonStatmentPo> queryIncludeNull(QueryFilter queryFilter) {
		return bpmCommonStatmentQueryDao.queryIncludeNull(queryFilter);
	}

	@Override
	public List<BpmCommonStatmentPo> findCommonByActionIsDefaultId(String userId, String action, String defKey, String isDefault) {
		return bpmCommonStatmentQueryDao.findCommonByActionIsDefaultId(userId, action, defKey, isDefault);
	}

	@Override
	public BpmCommonStatmentPo getByIdAndUserId(String id, String userId) {
		// Both the id and the user id go to the DAO as lookup arguments.
		return bpmCommonStatmentQueryDao.getByIdAndUserId(id, userId);
	}
}
