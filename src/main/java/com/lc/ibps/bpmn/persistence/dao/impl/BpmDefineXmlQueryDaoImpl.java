/*
 * Basic read access to stored definition XML rows, with no queries beyond the base query DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.stereotype.Repository;

/**
 * 流程定义XML查询 DAO。
 */
@Repository
public class BpmDefineXmlQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlQueryDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}
}
