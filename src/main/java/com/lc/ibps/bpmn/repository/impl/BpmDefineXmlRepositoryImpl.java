/*
 * Creates BpmDefineXml domain objects for definition-XML records and gives the base repository its
 * query DAO; it adds no lookups.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmDefineXml;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;
import com.lc.ibps.bpmn.repository.BpmDefineXmlRepository;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程定义XML仓库。
 */
@Repository
public class BpmDefineXmlRepositoryImpl extends AbstractRepository<String, BpmDefineXmlPo, BpmDefineXml> implements BpmDefineXmlRepository {

	@Resource
	private BpmDefineXmlQueryDao bpmDefineXmlQueryDao;

	@Override
	public BpmDefineXml newInstance() {
		// Routes the no-argument form through the one-argument one with an empty record.
		return newInstance(new BpmDefineXmlPo());
	}

	@Override
	public BpmDefineXml newInstance(BpmDefineXmlPo po) {
		// Supplied by AppUtil.getBean rather than new, then bound to the record with setData
		// before being returned.
		BpmDefineXml bpmDefineXml = AppUtil.getBean(BpmDefineXml.class);
		bpmDefineXml.setData(po);
		return bpmDefineXml;
	}

	@Override
	protected IQueryDao<String, BpmDefineXmlPo> getQueryDao() {
		return bpmDefineXmlQueryDao;
	}
}
