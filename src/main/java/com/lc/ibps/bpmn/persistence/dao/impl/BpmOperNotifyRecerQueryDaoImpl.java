/*
 * Reads the recipients of one notification, optionally narrowed to a single recipient.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 流程通知接收人查询 DAO。
 */
@Repository
public class BpmOperNotifyRecerQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmOperNotifyRecerPo> implements BpmOperNotifyRecerQueryDao {

	@Override
	public String getNamespace() {
		return BpmOperNotifyRecerPo.class.getName();
	}

	/**
	 * All recipient rows under mainId.
	 */
	@Override
	public List<BpmOperNotifyRecerPo> findByMainId(String mainId) {
		return findByKey("findByMainId", b().a("mainId", mainId).p());
	}

	/**
	 * Adding recId narrows the list to that one recipient's rows under mainId.
	 */
	@Override
	public List<BpmOperNotifyRecerPo> findByMainIdRecId(String mainId, String recId) {
		return findByKey("findByMainIdRecId", b().a("mainId", mainId).a("recId", recId).p());
	}
}
