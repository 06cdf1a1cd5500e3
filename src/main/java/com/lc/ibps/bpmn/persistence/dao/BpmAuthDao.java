package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthPo;

/**
 * 流程授权 DAO。
 */
public interface BpmAuthDao extends IDao<String, BpmAuthPo> {
}
