/*
 * Repository for flow-trigger parameter rows: it creates domain objects from the Spring context
 * and reads parameters through BpmTrigerParamQueryDao, either by id through the base class or by
 * owning trigger.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerParamRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程触发参数
 * 
 */
@Repository
public class BpmTrigerParamRepositoryImpl extends AbstractRepository<String, BpmTrigerParamPo, BpmTrigerParam> implements BpmTrigerParamRepository {

	@Resource
	private BpmTrigerParamQueryDao bpmTrigerParamQueryDao;

	/**
	 * The domain object is obtained from the Spring context and wrapped around a new, empty
	 * parameter record.
	 */
	@Override
	public BpmTrigerParam newInstance() {
		BpmTrigerParamPo bpmTrigerParamPo = new BpmTrigerParamPo();
		BpmTrigerParam bpmTrigerParam = AppUtil.getBean(BpmTrigerParam.class);
		bpmTrigerParam.setData(bpmTrigerParamPo);
		return bpmTrigerParam;
	}
	
	@Override
	public BpmTrigerParam newInstance(BpmTrigerParamPo po) {
		BpmTrigerParam bpmTrigerParam = AppUtil.getBean(BpmTrigerParam.class);
		bpmTrigerParam.setData(po);
		return bpmTrigerParam;
	}

	@Override
	protected IQueryDao<String, BpmTrigerParamPo> getQueryDao() {
		return bpmTrigerParamQueryDao;
	}

	/**
	 * Returns every parameter whose owner is the given trigger id; the trigger repository fills
	 * its triggers' parameter lists with the same DAO call.
	 */
	@Override
	public List<BpmTrigerParamPo> findByMainId(String mainId) {
		return bpmTrigerParamQueryDao.findByMainId(mainId);
	}

}
