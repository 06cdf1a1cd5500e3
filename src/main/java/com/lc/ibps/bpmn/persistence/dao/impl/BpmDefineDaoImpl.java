/*
 * Write access to process definitions, plus one bulk update that clears the main-version flag on
 * the other versions of a key.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import org.springframework.stereotype.Repository;

/**
 * 流程定义 DAO。
 */
@Repository
public class BpmDefineDaoImpl extends MyBatisDaoImpl<String, BpmDefinePo> implements BpmDefineDao {

	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}

	/**
	 * Sends defKey and mainId, where mainId names the version that keeps its main flag.
	 */
	@Override
	public void updateNotMain(String defKey, String mainId) {
		updateByKey("updateNotMain", b().a("defKey", defKey).a("mainId", mainId).p());
	}
}
