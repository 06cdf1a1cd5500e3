package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

/**
 * 流程业务关联 DAO。
 */
public interface BpmBusRelDao extends IDao<String, BpmBusRelPo> {

	/**
	 * formIdentity 为空时删除该业务主键的全部关联。
	 */
	void delByBusKey(String businessKey, String formIdentity);
}
