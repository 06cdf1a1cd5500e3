package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

import java.util.List;

/**
 * 流程执行记录 DAO。
 */
public interface BpmExecDao extends IDao<String, BpmExecPo> {

	/**
	 * 删除这些执行记录及连着它们的执行序列。
	 */
	void removeByIds(List<String> ids);

	/**
	 * 把节点上仍为初始状态的执行记录改为给定状态并结束。
	 */
	void cancelExec(String instId, String nodeId, Short status);
}
