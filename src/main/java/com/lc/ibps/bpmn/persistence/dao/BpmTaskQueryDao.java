package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;
import java.util.Map;

/**
 * Read-side DAO for process tasks, covering lookups by execution, instance, node, user and parent.
 */
public interface BpmTaskQueryDao extends IQueryDao<String, BpmTaskPo> {

    /**
     * 根据ExecutionId获取流程任务实体
     * @param executionId
     * @return
     */
	BpmTaskPo getByExecutionId(String executionId);
	/**
	 * Returns a single task, so at most one task is expected to reference a given related task id.
	 */
	BpmTaskPo getByRelateTask(String relateTaskId);

    /**
     * 根据用户查询获取流程任务列表
     * @param userId
     * @param groupMap
     * @return
     */
	List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap);

    /**
     * 根据用户 查询当前用户的待办列表
     * @param userId
     * @param groupMap
     * @return
     */
    public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, Page page);

    /**
     * Overload of the Page variant that takes its paging and filtering from a QueryFilter.
     */
    public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap,QueryFilter queryFilter);

    /**
     * Returns aggregated pending-task statistics; the params map filters which tasks are counted.
     */
    List<PandingStatVO> queryPendingStat(Map<String, Object> params);

    /**
     * 根据流程实例,任务点ID，查询Task表中对应的记录
     * @param instId 流程实例
     * @param nodeId 任务点ID
     * @return
     */
    List<BpmTaskPo> findByInstAndNode(String instId, String nodeId);

    /**
     * 根据流程实例,当前执行人的ID，查询Task表中对应的记录
     * @param instId 流程实例
     * @param executorId 执行人的ID
     * @return
     */
    List<BpmTaskPo> findByInstUser(String instId, String executorId);
    /**
     * Like findByInstUser, but also matches tasks assigned to any of the given identities, so
     * group-assigned tasks are included.
     */
    List<BpmTaskPo> findByInstUserGroup(String instId, String executorId, List<BpmIdentity> identiList);

    /**
     * 根据父任务ID，查询Task表中对应的记录
     * @param parentId 父任务ID
     * @return
     */
    List<BpmTaskPo> findByParent(String parentId);

    /**
     * 根据流程实例ID集合查询获取流程任务实体列表
     * @param instIds
     * @return
     */
    List<BpmTaskPo> findByInst(List<String> instIds);
    
    /**
	 * 划转任务查询
	 * @param userId
	 * @param filter
	 * @return
	 */
	PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter filter);
	
	/**
	 * 提醒任务查询
	 * @return
	 */
	List<BpmTaskPo> findReminderTask();

	/**
	 * Takes a single instance id, while findByInst takes a list of ids.
	 */
	List<BpmTaskPo> findByInstId(String instId);

}
