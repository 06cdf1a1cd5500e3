/*
 * Query DAO for process authorization records. It adds a lookup by process definition key.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmAuthQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程授权 查询DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmAuthQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmAuthPo> implements BpmAuthQueryDao{

	@Override
	public String getNamespace() {
		return BpmAuthPo.class.getName();
	}

	@Override
	public List<BpmAuthPo> findByDefKey(String defKey) {
		// The definition key is passed bare as the statement's only parameter.
		return findByKey("findByDefKey", defKey);
	}
}
