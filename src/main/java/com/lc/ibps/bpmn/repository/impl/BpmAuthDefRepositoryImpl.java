/*
 * Repository for authorization-definition records: builds BpmAuthDef domain objects via
 * AppUtil.getBean and setData, gives the base class its query DAO, and forwards three lookups, by
 * authorization id, by user with a process key, and by authorization id plus process key, to that
 * DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmAuthDef;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthDefQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程授权定义 repository。
 */
@Repository
public class BpmAuthDefRepositoryImpl extends AbstractRepository<String, BpmAuthDefPo, BpmAuthDef> implements BpmAuthDefRepository {

	@Resource
	private BpmAuthDefQueryDao bpmAuthDefQueryDao;

	@Override
	public BpmAuthDef newInstance() {
		return newInstance(new BpmAuthDefPo());
	}

	@Override
	public BpmAuthDef newInstance(BpmAuthDefPo po) {
		BpmAuthDef bpmAuthDef = AppUtil.getBean(BpmAuthDef.class);
		bpmAuthDef.setData(po);
		return bpmAuthDef;
	}

	@Override
	protected IQueryDao<String, BpmAuthDefPo> getQueryDao() {
		return bpmAuthDefQueryDao;
	}

	@Override
	public List<BpmAuthDefPo> findByAuthId(String authId) {
		return bpmAuthDefQueryDao.findByAuthId(authId);
	}

	/**
	 * 被授权人含该用户的授权所授的流程定义；defKey 为空时不按流程过滤。
	 */
	@Override
	public List<BpmAuthDefPo> findByUserIdFilter(String userId, String defKey) {
		// Both keys are put even when null, so the DAO receives a map that always holds userId and
		// defKey; the map form is the only difference from the other pass-through lookups.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("defKey", defKey);
		return bpmAuthDefQueryDao.findByUserIdFilter(params);
	}

	@Override
	public List<BpmAuthDefPo> findByAuthIdDefKey(String id, String defKey) {
		return bpmAuthDefQueryDao.findByAuthIdDefKey(id, defKey);
	}
}
