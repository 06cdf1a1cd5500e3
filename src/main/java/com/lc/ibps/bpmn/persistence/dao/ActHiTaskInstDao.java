package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActHiTaskInstPo;

/**
 * 引擎历史任务（ACT_HI_TASKINST）DAO。
 */
public interface ActHiTaskInstDao extends IDao<String, ActHiTaskInstPo> {
}
