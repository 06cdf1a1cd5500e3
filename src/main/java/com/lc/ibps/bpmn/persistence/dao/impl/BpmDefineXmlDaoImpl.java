/*
 * Basic write access to stored definition XML rows, with no operations beyond the base DAO.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineXmlDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefineXmlPo;

import org.springframework.stereotype.Repository;

/**
 * 流程定义XML DAO。
 */
@Repository
public class BpmDefineXmlDaoImpl extends MyBatisDaoImpl<String, BpmDefineXmlPo> implements BpmDefineXmlDao {

	/**
	 * The namespace is the entity's fully qualified class name.
	 */
	@Override
	public String getNamespace() {
		return BpmDefineXmlPo.class.getName();
	}
}
