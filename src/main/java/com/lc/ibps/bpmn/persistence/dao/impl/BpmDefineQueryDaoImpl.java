/*
 * Reads process definitions: map-driven lists, the highest version of a key, and which definitions
 * already have instances.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 流程定义查询 DAO。
 */
@Repository
public class BpmDefineQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmDefinePo> implements BpmDefineQueryDao {

	@Override
	public String getNamespace() {
		return BpmDefinePo.class.getName();
	}

	@Override
	public List<BpmDefinePo> findByMap(Map<String, Object> params, Page page) {
		return findByKey("findByMap", params, page);
	}

	/**
	 * The statement's numeric type is not fixed, so the value is read as Number and narrowed to
	 * int. A key with no definitions gives null rather than 0; a stored 3 returns 3.
	 */
	@Override
	public Integer getMaxVersion(String defKey) {
		Number max = (Number) getOne("getMaxVersion", defKey);
		return max == null ? null : max.intValue();
	}

	/**
	 * Adds defKeys to the filter's params and runs findWithInst, the same statement
	 * findIdsWithInst runs with defIds instead.
	 */
	@Override
	public List<String> findKeysWithInst(QueryFilter queryFilter, String[] defKeys) {
		Map<String, Object> params = queryFilter.getParams();
		params.put("defKeys", defKeys);
		return findList("findWithInst", params);
	}

	@Override
	public List<String> findIdsWithInst(QueryFilter queryFilter, String[] defIds) {
		Map<String, Object> params = queryFilter.getParams();
		params.put("defIds", defIds);
		return findList("findWithInst", params);
	}
}
