package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

/**
 * Write-side DAO for countersign records; rows can be removed per instance and node, per instance
 * list, or per task.
 */
public interface BpmTaskSignDao  extends IDao<String, BpmTaskSignPo> {

    /**
     * 根据流程实例ID,任务点ID,删除对应的会签记录
     * @param instId
     * @param nodeId
     */
    void delByInstNode(String instId, String nodeId);

    /**
     * 根据流程实例ID集合 删除对应的会签记录
     * @param instIds
     */
    void delByInst(List<String> instIds);

    /**
     * 根据任务ID删除任务 会签
     * @param taskId
     */
    void delByTask(String taskId);

}
