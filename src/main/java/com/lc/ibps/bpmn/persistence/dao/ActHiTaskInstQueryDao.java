package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

/**
 * 引擎历史任务（ACT_HI_TASKINST）查询 DAO。
 */
public interface ActHiTaskInstQueryDao extends IQueryDao<String, ActHiTaskInstPo> {
}
