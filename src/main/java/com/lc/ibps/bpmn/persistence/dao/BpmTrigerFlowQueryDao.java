package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

/**
 * Read-side DAO for trigger-flow settings, looked up by definition alone or by definition and
 * node.
 */
public interface BpmTrigerFlowQueryDao  extends IQueryDao<String, BpmTrigerFlowPo> {

    /**
     * 根据流程定义ID，任务点id 查找记录
     * @param defId 流程定义ID
     * @param nodeId 任务点id
     * @return 返回该记录的列表
     */
	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId);

	/**
	 * Returns a single row, so at most one setting is expected per definition, node and key
	 * combination.
	 */
	BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String key);

	/**
	 * 根据流程定义ID 查找记录
	 * @param defId
	 * @return 该记录的列表
	 */
	List<BpmTrigerFlowPo> findByDefId(String defId);
}
