/*
 * Deletes engine execution rows together with the rows that depend on them, running a fixed chain
 * of mapped statements over one id list.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 引擎执行（ACT_RU_EXECUTION）DAO。
 */
@Repository
public class ActExecutionDaoImpl extends MyBatisDaoImpl<String, ActExecutionPo> implements ActExecutionDao {

	/** 按外键顺序删除：任务人员、变量、任务、事件订阅、作业，断开执行间引用后删子执行，最后删流程实例执行。 */
	private static final String[] CASCADE = { "delIdentityLinkByIds", "delVariableByIds", "delTaskByIds",
			"delEventSubscrByIds", "delJobByIds", "unlinkByIds", "delChildByIds", "delByIds" };

	@Override
	public String getNamespace() {
		return ActExecutionPo.class.getName();
	}

	/**
	 * A null or empty list returns before any statement runs. Otherwise all eight keys run in
	 * array order, each given the whole list, so two ids yield eight statements covering both.
	 */
	@Override
	public void delByIds(List<String> executionIds) {
		if (BeanUtils.isEmpty(executionIds)) {
			return;
		}
		for (String key : CASCADE) {
			updateByKey(key, executionIds);
		}
	}
}
