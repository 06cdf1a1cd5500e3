package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

/**
 * 流程授权定义 DAO。
 */
public interface BpmAuthDefDao extends IDao<String, BpmAuthDefPo> {

	/** 删除某授权下的全部流程定义。 */
	void delByAuthId(String authId);
}
