/*
 * Operation log DAO keyed by String ids; it declares nothing beyond IDao.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

public interface BpmOperLogDao  extends IDao<String, BpmOperLogPo> {

}
