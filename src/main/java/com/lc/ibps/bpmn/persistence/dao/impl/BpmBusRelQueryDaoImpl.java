/*
 * Query DAO for the links between business records and process instances. It looks up one link by
 * business key, optionally narrowed by form identity, or lists all links of one process instance.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程业务关联 查询DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmBusRelQueryDaoImpl extends MyBatisQueryDaoImpl<String,BpmBusRelPo> implements BpmBusRelQueryDao{

	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	/* (non-Javadoc)
	 * @see com.lc.ibps.bpmn.persistence.dao.BpmBusRelQueryDao#getByBusKey(java.lang.String, java.lang.String)
	 */
	@Override
	public BpmBusRelPo getByBusKey(String businessKey, String formIdentity) {
		Map map = new HashMap();
		map.put("businessKey", businessKey);
		// A null or empty formIdentity leaves the key absent instead of sending it, so the
		// statement can tell "no form given" from a value.
		if(StringUtil.isNotEmpty(formIdentity)){
			map.put("formIdentity", formIdentity);
		}
		// getByKey expects at most one row for the given key and optional form.
		return getByKey("getByBusKey", map);
	}


	@Override
	public List<BpmBusRelPo> getByInst(String procInstId) {
		Map map = new HashMap();
		// The instance id is bound as "procInstId", and every matching link is returned as a list.
		map.put("procInstId", procInstId);
		return this.findByKey("getByInst", map);
	}
}
