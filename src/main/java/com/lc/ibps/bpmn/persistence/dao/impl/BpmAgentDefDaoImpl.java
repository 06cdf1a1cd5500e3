/*
 * Write-side DAO for process agent authorization records. It extends the inherited operations with
 * removal of the records tied to one owning id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDefDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;

import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 描述：流程代理授权 DAO
 * 构建组：ibps-bpm
 * </pre>
 */
@Repository
public class BpmAgentDefDaoImpl extends MyBatisDaoImpl<String,BpmAgentDefPo> implements BpmAgentDefDao{

	@Override
	public String getNamespace() {
		return BpmAgentDefPo.class.getName();
	}

	@Override
	public void deleteByMainId(String mainId) {
		// Same pattern as the condition DAO: the id travels under the name "mainId" to the
		// "deleteByMainId" statement.
		deleteByKey("deleteByMainId",b().a("mainId", mainId).p());
	}
}
