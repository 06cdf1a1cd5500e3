/*
 * Query DAO for operation notification entities; it only inherits the methods of IQueryDao.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

public interface BpmOperNotifyQueryDao  extends IQueryDao<String, BpmOperNotifyPo> {

}
