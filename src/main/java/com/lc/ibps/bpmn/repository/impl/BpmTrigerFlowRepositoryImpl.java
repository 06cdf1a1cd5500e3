/*
 * Repository for flow-trigger definitions that loads each trigger together with its parameter
 * rows. Every read method first fetches trigger rows through BpmTrigerFlowQueryDao, then fills
 * each row's parameter list with one extra findByMainId query per trigger. Blank arguments give
 * null rather than an empty list, so callers must check for null.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程触发
 * 
 */
@Repository
public class BpmTrigerFlowRepositoryImpl extends AbstractRepository<String, BpmTrigerFlowPo, BpmTrigerFlow> implements BpmTrigerFlowRepository {

	@Resource
	private BpmTrigerFlowQueryDao bpmTrigerFlowQueryDao;

	/**
	 * Read only to attach parameter lists to loaded triggers; this repository never writes through
	 * it.
	 */
	@Resource
	private BpmTrigerParamQueryDao bpmTrigerParamQueryDao;

	/**
	 * Domain object comes from the Spring context, wrapped around a new, empty trigger record.
	 */
	@Override
	public BpmTrigerFlow newInstance() {
		BpmTrigerFlowPo bpmTrigerFlowPo = new BpmTrigerFlowPo();
		BpmTrigerFlow bpmTrigerFlow = AppUtil.getBean(BpmTrigerFlow.class);
		bpmTrigerFlow.setData(bpmTrigerFlowPo);
		return bpmTrigerFlow;
	}
	
	@Override
	public BpmTrigerFlow newInstance(BpmTrigerFlowPo po) {
		BpmTrigerFlow bpmTrigerFlow = AppUtil.getBean(BpmTrigerFlow.class);
		bpmTrigerFlow.setData(po);
		return bpmTrigerFlow;
	}

	@Override
	protected IQueryDao<String, BpmTrigerFlowPo> getQueryDao() {
		return bpmTrigerFlowQueryDao;
	}

	/**
	 * Parameters are attached only when the row exists and has an id; otherwise the row, or null,
	 * is returned without them.
	 */
	@Override
	public BpmTrigerFlowPo loadCascade(String id) {
		if (StringUtil.isEmpty(id)) {
			return null;
		}
		BpmTrigerFlowPo po = bpmTrigerFlowQueryDao.get(id);
		if(BeanUtils.isNotEmpty(po) && BeanUtils.isNotEmpty(po.getId())){
			po.setBpmTrigerParamPoList(bpmTrigerParamQueryDao.findByMainId(po.getId()));
		}
		return po;
	}

	/**
	 * Both ids must be non-blank. Each returned trigger carries its own parameters, so a list of n
	 * triggers costs n+1 queries.
	 */
	@Override
	public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId) {
		if (StringUtil.isEmpty(defId) || StringUtil.isEmpty(nodeId)) {
			return null;
		}
		List<BpmTrigerFlowPo> list = bpmTrigerFlowQueryDao.findByDefIdAndNodeId(defId, nodeId);
		if(BeanUtils.isNotEmpty(list)){
			for (BpmTrigerFlowPo po : list) {
				po.setBpmTrigerParamPoList(bpmTrigerParamQueryDao.findByMainId(po.getId()));
			}
		}
		return list;
	}

	@Override
	public List<BpmTrigerFlowPo> findByDefId(String defId) {
		if (StringUtil.isEmpty(defId)) {
			return null;
		}
		List<BpmTrigerFlowPo> list = bpmTrigerFlowQueryDao.findByDefId(defId);
		
		if(BeanUtils.isNotEmpty(list)){
			for (BpmTrigerFlowPo po : list) {
				po.setBpmTrigerParamPoList(bpmTrigerParamQueryDao.findByMainId(po.getId()));
			}
		}
		return list;
	}

	/**
	 * All three keys are required; the single matching trigger is returned with its parameters, or
	 * null if nothing matches.
	 */
	@Override
	public BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String key) {
		if (StringUtil.isEmpty(defId) || StringUtil.isEmpty(nodeId) || StringUtil.isEmpty(key)) {
			return null;
		}
		BpmTrigerFlowPo flowPo = bpmTrigerFlowQueryDao.getByDefIdNodeIdKey(defId, nodeId, key);
		if (BeanUtils.isNotEmpty(flowPo)) {
			flowPo.setBpmTrigerParamPoList(bpmTrigerParamQueryDao.findByMainId(flowPo.getId()));
		}
		return flowPo;
	}

}
