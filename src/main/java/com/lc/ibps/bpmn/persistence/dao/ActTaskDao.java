package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

/**
 * 引擎运行任务（ACT_RU_TASK）DAO。
 */
public interface ActTaskDao extends IDao<String, ActTaskPo> {

	/**
	 * 驳回后重置多实例执行的已完成实例数。
	 * @param executionId 多实例执行 id
	 */
	void multipleInstancesRejectAdjust(String executionId);
}
