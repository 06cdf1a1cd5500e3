/*
 * Declares lookups for trigger-flow records beyond the generic id-keyed operations: loadCascade by
 * id, lists by definition id or by definition and node, and one record by definition, node and
 * key.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmTrigerFlow;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

/**
 * 触发流程 repository：读出的触发流程都带上其参数。
 */
public interface BpmTrigerFlowRepository extends IRepository<String, BpmTrigerFlowPo, BpmTrigerFlow> {

	BpmTrigerFlowPo loadCascade(String id);

	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId);

	List<BpmTrigerFlowPo> findByDefId(String defId);

	/** 某流程定义某节点上按触发流程key取一条。 */
	BpmTrigerFlowPo getByDefIdNodeIdKey(String defId, String nodeId, String key);
}
