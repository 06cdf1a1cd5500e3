/*
 * Write-side DAO for the links between business records and process instances. It adds deletion by
 * business key, optionally narrowed by form identity.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmBusRelDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * <pre> 
 * 描述：流程业务关联 DAO
 * 构建组：x6
 * </pre>
 */
@Repository
public class BpmBusRelDaoImpl extends MyBatisDaoImpl<String,BpmBusRelPo> implements BpmBusRelDao{

	@Override
	public String getNamespace() {
		return BpmBusRelPo.class.getName();
	}

	@Override
	public void delByBusKey(String businessKey, String formIdentity) {
		Map map = new HashMap();
		map.put("businessKey", businessKey);
		// formIdentity is added only when not empty, so a null or empty value leaves the key out
		// and the statement sees only "businessKey".
		if(StringUtil.isNotEmpty(formIdentity)){
			map.put("formIdentity", formIdentity);
		}
		deleteByKey("delByBusKey", map);
	}
	
}
