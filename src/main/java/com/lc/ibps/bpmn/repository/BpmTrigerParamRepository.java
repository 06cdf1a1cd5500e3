package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerParam;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

/**
 * 触发流程参数 repository。
 */
public interface BpmTrigerParamRepository extends IRepository<String, BpmTrigerParamPo, BpmTrigerParam> {

	/** 某触发流程的参数。 */
	List<BpmTrigerParamPo> findByMainId(String mainId);
}
