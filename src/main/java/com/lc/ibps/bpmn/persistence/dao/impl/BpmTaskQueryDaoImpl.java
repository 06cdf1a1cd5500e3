/*
 * Read-side DAO for BpmTaskPo rows. Each method hands a named statement either one bare value or a
 * set of keyed parameters, and runs it through the inherited findByKey, getByKey,
 * queryByQueryFilter or findList helpers. The two parameter-based user queries both start from
 * buildQueryParams. They then add fixed status and type values, plus two flags that depend on the
 * bpm.delegator.visible and bpm.lock.visible properties, which are read again on every call. The
 * instance-and-user lookups also add typeUser = employee.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class BpmTaskQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTaskPo> implements BpmTaskQueryDao {

    /**
     * The fully qualified entity class name is the namespace, and BpmTaskPo is the same in both
     * the read and the write classes of this entity.
     */
    public String getNamespace() {
        return BpmTaskPo.class.getName();
    }

    /**
     * 根据关联id得到任务po。
     * @param relateTaskId
     * @return
     */
    @Override
    public BpmTaskPo getByRelateTask(String relateTaskId) {
        return getByKey("getByRelateTask", relateTaskId);
    }

    /**
     * 根据用户id，用户上级关系进行查询
     *
     * @param assignee
     *            用户id
     * @param groupMap
     *            上级关系
     * @return
     */
    @Override
    public List<BpmTaskPo> findByUser(String assignee, Map<String, String> groupMap) {
        // Both user queries add the same fixed filters: task changes in status "running", tasks in
        // status "cancel" excluded, assignees of type "employee". Keep findByUser and the paged
        // queryByUser in step.
        Map<String, Object> params = buildQueryParams(assignee, groupMap);
        params.put("tcStatus", "running");
        params.put("tccStatus", "cancel");

        params.put("typeUser", "employee");

        // 添加条件：代理用户
        if(Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"))){
            // Boolean.valueOf is true only for the text "true" in any letter case. Any other
            // value, or the "false" default, leaves delegatorVisible out of the map rather than
            // setting it to another value.
            params.put("delegatorVisible", "1");
        }
        // 添加条件：锁定的任务
        if(Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"))){
            // Works like the delegator flag: lockVisible is only present when bpm.lock.visible
            // reads as "true".
            params.put("lockVisible", "1");
        }

        // Runs the same getByUser statement as both queryByUser overloads, but without a Page
        // argument.
        return findByKey("getByUser", params);
    }

    @Override
    public List<BpmTaskPo> queryByUser(String assignee, Map<String, String> groupMap, Page page) {
        Map<String, Object> params = buildQueryParams(assignee, groupMap);
        params.put("tcStatus", "running");
        params.put("tccStatus", "cancel");

        params.put("typeUser", "employee");

        // 添加条件：代理用户
        if(Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"))){
            params.put("delegatorVisible", "1");
        }
        // 添加条件：锁定的任务
        if(Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"))){
            params.put("lockVisible", "1");
        }

        // The Page goes to findByKey together with exactly the same parameter set that findByUser
        // builds.
        return findByKey("getByUser", params, page);
    }

    @Override
    public List<BpmTaskPo> queryByUser(String assignee, Map<String, String> groupMap, QueryFilter queryFilter) {
        // Only the QueryFilter reaches the statement, because assignee and groupMap are not added
        // here. Callers must therefore put any user criteria into the filter themselves.
        return this.queryByQueryFilter("getByUser", queryFilter);
    }

    @Override
    public List<PandingStatVO> queryPendingStat(Map<String, Object> conditions) {
        // The caller's conditions map goes to pendingStatistics as it is, and the result is typed
        // as PandingStatVO.
        return findList("pendingStatistics", conditions);
    }

    /**
     * Both parameter-based user queries start from this map and then call put on it, so the map it
     * returns must accept new entries.
     */
    private Map<String, Object> buildQueryParams(String assignee, Map<String, String> groupMap) {
        return b().a("groupMap", groupMap).a("assignee", assignee).p();
    }

    /**
     * 根据实例id和节点id获取任务
     *
     * @param instId
     * @param nodeId
     * @return
     */
    @Override
    public List<BpmTaskPo> findByInstAndNode(String instId, String nodeId) {
        return findByKey("getByInstAndNode", b().a("instId", instId).a("nodeId", nodeId).p());
    }

    @Override
    public List<BpmTaskPo> findByInstUser(String instId, String userId) {
        Map<String, Object> vars = b().a("instId", instId).a("assigneeId", userId).p();
        // typeUser is added with put after the chain, the same way the user queries add their
        // fixed values.
        vars.put("typeUser", "employee");
        return findByKey("getByInstUser", vars);
    }

    @Override
    public List<BpmTaskPo> findByInstUserGroup(String instId, String userId, List<BpmIdentity> groupList) {
        // The key names differ from findByInstUser: this uses bpmnInstId and userId, while that
        // method uses instId and assigneeId. Each statement expects its own names.
        Map<String, Object> vars = b().a("bpmnInstId", instId).a("userId", userId).a("groupList", groupList).p();
        vars.put("typeUser", "employee");
        return findByKey("getByInstUserGroup", vars);
    }

    @Override
    public List<BpmTaskPo> findByInstId(String instId) {
        return findByKey("findByInstId", instId);
    }

    @Override
    public List<BpmTaskPo> findByParent(String parentId) {
        return findByKey("getByParent", parentId);
    }

    @Override
    public BpmTaskPo getByExecutionId(String executionId) {
        return getByKey("getByExecutionId", executionId);
    }

    @Override
    public List<BpmTaskPo> findByInst(List<String> instIds) {
        // The whole list of instance ids goes under the single key instIds.
        return findByKey("getByInst", b().a("instIds", instIds).p());
    }

    /**
	 * 
	 * 查询我的转办任务
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	@Override
	public PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter){
		
		// This changes the caller's QueryFilter, so reusing the same filter for another query
		// carries the userId criterion along with it.
		queryFilter.addParamsFilter("userId", userId);
		// The cast expects queryByQueryFilter to return a PageList here. Any other List type would
		// throw ClassCastException.
		return (PageList<BpmTaskPo>)this.queryByQueryFilter("getMyTransTask", queryFilter);
	}

    /**
     * 查询当前提醒的任务列表
     * @return
     */
    @Override
    public List<BpmTaskPo> findReminderTask() {
        // Passes null as the parameter, so the statement itself decides which tasks are due for
        // reminders.
        return findByKey("findReminderTask",null);
    }

}
