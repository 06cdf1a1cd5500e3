/*
 * Query DAO for trigger node parameters; findByMainId lists the child rows under a main id, the
 * same key BpmTrigerParamDao.deleteByMainId clears.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

public interface BpmTrigerParamQueryDao  extends IQueryDao<String, BpmTrigerParamPo> {

	/**
	 * 根据主键Id查询相关的子表数据
	 * @param mainId 数据主键Id
	 * @return java.util.List<BpmTrigerParamPo> 触发节点参数列表信息实体列表
	 */
	List<BpmTrigerParamPo> findByMainId(String mainId);
}
