package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;

/**
 * 历史流程实例 DAO。
 */
public interface BpmInstHisDao extends IDao<String, BpmInstHisPo> {
}
