/*
 * Write access to frequent approval phrases, plus one update matched on action, user and content.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import org.springframework.stereotype.Repository;

/**
 * 常用审批语 DAO。
 */
@Repository
public class BpmCommonStatmentDaoImpl extends MyBatisDaoImpl<String, BpmCommonStatmentPo> implements BpmCommonStatmentDao {

	@Override
	public String getNamespace() {
		return BpmCommonStatmentPo.class.getName();
	}

	/**
	 * Runs updataTimes with action, userId and content as named values; that statement decides
	 * which rows change.
	 */
	@Override
	public void updataTimes(String action, String userId, String content) {
		updateByKey("updataTimes", b().a("action", action).a("userId", userId).a("content", content).p());
	}
}
