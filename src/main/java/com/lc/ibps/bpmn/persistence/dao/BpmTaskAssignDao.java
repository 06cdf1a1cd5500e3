/*
 * Task assignment DAO keyed by String ids that adds bulk deletes of assignment rows, either for
 * one task or for several process instances in one call.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;

import java.util.List;

public interface BpmTaskAssignDao  extends IDao<String, BpmTaskAssignPo> {

    /**
     * 根据任务删除任务人员
     * @param taskId 任务id
     */
	void delByTask(String taskId);

    /**
     * 根据流程实例删除任务人员
     * @param instIds 流程实例id集合
     */
	void delByInst(List<String> instIds);
}
