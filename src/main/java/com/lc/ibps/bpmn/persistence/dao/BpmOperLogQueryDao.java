/*
 * Query DAO for operation log entities keyed by String; every method comes from IQueryDao.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

public interface BpmOperLogQueryDao  extends IQueryDao<String, BpmOperLogPo> {

}
