package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

/**
 * Write-side DAO for process tasks; tasks can be deleted by task, by instance list or by parent,
 * and updated for owner, lock and suspend state.
 */
public interface BpmTaskDao  extends IDao<String, BpmTaskPo> {

    /**
     * 根据任务删除任务
     * @param taskId 任务id
     */
	void delByTask(String taskId);

    /**
     * 根据流程实例删除任务
     * @param instIds 流程实例id集合
     */
	void delByInst(List<String> instIds);

    /**
     * 根据父id删除任务
     * @param parentId 父id
     */
	void delByParent(String parentId);

    /**
     * 根据id更新任务人员
     * @param taskId 任务id
     * @param ownerId 人员id
     */
	void updOwnerById(String taskId, String ownerId);

    /**
     * 根据任务id，锁定用户，锁定状态更新任务数据
     * @param taskId 任务id
     * @param lockUser 锁定用户
     * @param lockState 锁定状态
     */
	void lock(String taskId, String lockUser, int lockState);

    /**
     * 会签拒绝调整
     * @param id 任务相关id
     */
    void multipleInstancesRejectAdjust(String id);
    
    /**
     * 根据实例id，更新暂停状态
     * @param instId
     * @param suspendState
     */
    void updateSuspendState(String instId, int suspendState);

}
