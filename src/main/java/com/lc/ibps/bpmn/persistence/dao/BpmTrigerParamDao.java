/*
 * DAO for trigger node parameter rows, adding removal of every parameter row under one main id.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

public interface BpmTrigerParamDao  extends IDao<String, BpmTrigerParamPo> {

	/**
	 * 根据主键Id删除相关的子表数据
	 * @param mainId 数据主键Id
	 */
	void deleteByMainId(String mainId);
}
