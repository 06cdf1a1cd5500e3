package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import java.util.List;

/**
 * 引擎运行任务（ACT_RU_TASK）查询 DAO。
 */
public interface ActTaskQueryDao extends IQueryDao<String, ActTaskPo> {

	/** 流程实例（引擎实例 id 或流程实例 id）的引擎任务。 */
	List<ActTaskPo> getByInstId(String instId);
}
