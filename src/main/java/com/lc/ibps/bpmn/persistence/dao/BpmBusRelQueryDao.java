/*
 * Looks up business-relation rows either by business key and form identity, or by process
 * instance.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;

import java.util.List;

/**
 * 流程业务关联查询 DAO。
 */
public interface BpmBusRelQueryDao extends IQueryDao<String, BpmBusRelPo> {

	BpmBusRelPo getByBusKey(String businessKey, String formIdentity);

	List<BpmBusRelPo> getByInst(String procInstId);
}
