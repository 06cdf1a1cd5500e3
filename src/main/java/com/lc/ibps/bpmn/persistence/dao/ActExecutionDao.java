package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.util.List;

/**
 * 引擎执行（ACT_RU_EXECUTION）DAO。
 */
public interface ActExecutionDao extends IDao<String, ActExecutionPo> {

	/**
	 * 删除一组执行，连同其上的任务、任务人员、变量、事件订阅和作业；流程实例执行的 id 在内时删除整个实例的数据。
	 */
	void delByIds(List<String> executionIds);
}
