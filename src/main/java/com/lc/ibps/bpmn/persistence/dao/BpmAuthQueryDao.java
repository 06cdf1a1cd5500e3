package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import java.util.List;

/**
 * 流程授权查询 DAO。
 */
public interface BpmAuthQueryDao extends IQueryDao<String, BpmAuthPo> {

	/** 授权了该流程key的授权。 */
	List<BpmAuthPo> findByDefKey(String defKey);
}
