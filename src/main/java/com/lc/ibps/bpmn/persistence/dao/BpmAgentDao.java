package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;

/**
 * 流程代理 DAO。
 */
public interface BpmAgentDao extends IDao<String, BpmAgentPo> {
}
