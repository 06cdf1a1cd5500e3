package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义 DAO。
 */
public interface BpmDefineDao extends IDao<String, BpmDefinePo> {

	/** 同一定义key的其他版本设为非主版本。 */
	void updateNotMain(String defKey, String mainId);
}
