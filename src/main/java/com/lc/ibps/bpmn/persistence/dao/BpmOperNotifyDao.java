/*
 * DAO for operation notification entities keyed by String, adding nothing to IDao.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

public interface BpmOperNotifyDao  extends IDao<String, BpmOperNotifyPo> {

}
