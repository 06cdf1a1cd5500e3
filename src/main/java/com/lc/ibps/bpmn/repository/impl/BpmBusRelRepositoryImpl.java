/*
 * Builds BpmBusRel domain objects over relation records, gives the base class its query DAO, and
 * looks relations up by business key or by instance.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程业务关联仓库。
 */
@Repository
public class BpmBusRelRepositoryImpl extends AbstractRepository<String, BpmBusRelPo, BpmBusRel> implements BpmBusRelRepository {

	@Resource
	private BpmBusRelQueryDao bpmBusRelQueryDao;

	@Override
	public BpmBusRel newInstance() {
		return newInstance(new BpmBusRelPo());
	}

	@Override
	public BpmBusRel newInstance(BpmBusRelPo po) {
		BpmBusRel bpmBusRel = AppUtil.getBean(BpmBusRel.class);
		bpmBusRel.setData(po);
		return bpmBusRel;
	}

	@Override
	protected IQueryDao<String, BpmBusRelPo> getQueryDao() {
		return bpmBusRelQueryDao;
	}

	/**
	 * 业务表即关联的表单标识。
	 */
	@Override
	public BpmBusRelPo getByBusKey(String busTable, String busKey) {
		// The DAO takes the key before the table, the reverse of this method's parameter order, so
		// the arguments are passed in swapped order.
		return bpmBusRelQueryDao.getByBusKey(busKey, busTable);
	}

	@Override
	public List<BpmBusRelPo> getByInst(String instId) {
		// Pass-through; the list is whatever the DAO returns for the instance id.
		return bpmBusRelQueryDao.getByInst(instId);
	}
}
