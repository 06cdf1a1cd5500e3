/*
 * Repository for process tasks: it wraps BpmTaskQueryDao lookups and adds logic of its own on top.
 * That logic builds a user's to-do filter from fixed parameters and two config switches, turns a
 * task's assignment rows into candidate identities, and walks child-task trees. It also attaches
 * authorization rights and identity lists to query results. The authorized listing first adds
 * right filters, then fetches through the inherited query(QueryFilter), then hands the rows to
 * convertInfo for decoration. The lock checks read the stored lock user and return an empty string
 * when there is none.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 任务
 * 
 */
@Repository
public class BpmTaskRepositoryImpl extends AbstractRepository<String, BpmTaskPo, BpmTask> implements BpmTaskRepository {

	/**
	 * Backs getQueryDao, so the inherited query, get and paging methods all run through it as well
	 * as the task-specific lookups below.
	 */
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	
	/**
	 * Source of the assignment rows that findIdentitysByTask, and through it isCandidate, turn
	 * into identities.
	 */
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;
	/**
	 * Used only by the non-admin branch of the authorized query, to load the user's task rights.
	 */
	@Resource
	private BpmAuthRepository bpmAuthRepository;

	/**
	 * The domain object comes from the Spring context rather than `new`, so it has its
	 * dependencies injected; it wraps a fresh, empty persistence object.
	 */
	@Override
	public BpmTask newInstance() {
		BpmTaskPo bpmTaskPo = new BpmTaskPo();
		BpmTask bpmTask = AppUtil.getBean(BpmTask.class);
		bpmTask.setData(bpmTaskPo);
		return bpmTask;
	}
	
	@Override
	public BpmTask newInstance(BpmTaskPo po) {
		BpmTask bpmTask = AppUtil.getBean(BpmTask.class);
		bpmTask.setData(po);
		return bpmTask;
	}

	@Override
	protected IQueryDao<String, BpmTaskPo> getQueryDao() {
		return bpmTaskQueryDao;
	}

	/**
	 * Delegates to the base repository; the authorized query at the bottom calls this overload
	 * once its right filters are in place.
	 */
	@Override
	public List<BpmTaskPo> query(QueryFilter filter) {
		return super.query(filter);
	}

	@Override
	public BpmTaskPo getByRelateTask(String relateTaskId) {
		return bpmTaskQueryDao.getByRelateTask(relateTaskId);
	}

	@Override
	public List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap) {
		return bpmTaskQueryDao.findByUser(userId, groupMap);
	}
	@Override
	public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, Page page) {
		return bpmTaskQueryDao.queryByUser(userId, groupMap, page);
	}
	/**
	 * Mutates the caller's filter by adding the to-do parameters, so reusing the same filter
	 * object afterwards carries them along. The assignee, group map, running status,
	 * cancelled-status exclusion and employee user type are always added.
	 */
	@Override
	public List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("groupMap", groupMap);
		queryFilter.addParamsFilter("assignee", userId);
		queryFilter.addParamsFilter("tcStatus", "running");
		queryFilter.addParamsFilter("tccStatus", "cancel");// 取消的其它任务不显示
		queryFilter.addParamsFilter("typeUser", "employee");
		// Boolean.valueOf yields true only for a case-insensitive "true", so a missing property or
		// any other value leaves delegated tasks out of the filter.
		if(Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"))){
			queryFilter.addParamsFilter("delegatorVisible", "1");
		}
		if(Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"))){
			queryFilter.addParamsFilter("lockVisible", "1");
		}
		return bpmTaskQueryDao.queryByUser(userId, groupMap, queryFilter);
	}

	/**
	 * Adds the same parameters as queryByUser, but passes only the filter's parameter map to the
	 * DAO. The two methods must be kept in step, or the counts will stop matching the list.
	 */
	@Override
	public List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groupMap, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("groupMap", groupMap);
		queryFilter.addParamsFilter("assignee", userId);
		queryFilter.addParamsFilter("tcStatus", "running");
		queryFilter.addParamsFilter("tccStatus", "cancel");// 取消的其它任务不显示
		queryFilter.addParamsFilter("typeUser", "employee");
		if(Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"))){
			queryFilter.addParamsFilter("delegatorVisible", "1");
		}
		if(Boolean.valueOf(AppUtil.getProperty("bpm.lock.visible", "false"))){
			queryFilter.addParamsFilter("lockVisible", "1");
		}
		return bpmTaskQueryDao.queryPendingStat(queryFilter.getParams());
	}

	@Override
	public List<BpmTaskPo> findByInstAndNode(String instId, String node) {
		return bpmTaskQueryDao.findByInstAndNode(instId, node);
	}

	@Override
	public List<BpmTaskPo> findByInstUser(String instId, String userId) {
		return bpmTaskQueryDao.findByInstUser(instId, userId);
	}
	
	/**
	 * Returns null rather than an empty list when the task has no assignments, and isCandidate
	 * depends on that check. Any assignment type other than "employee", null included, becomes a
	 * "party" identity whose group type is the raw assignment type.
	 */
	@Override
	public List<BpmIdentity> findIdentitysByTask(String taskId) {
		List<BpmTaskAssignPo> assigns = bpmTaskAssignRepository.getByTask(taskId);
		if(BeanUtils.isEmpty(assigns)) return null;
		
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		for(BpmTaskAssignPo assign : assigns){
			BpmIdentity identity = new DefaultBpmIdentity();
			identity.setId(assign.getExecutor());
			identity.setType("employee");
			if(!"employee".equals(assign.getType())){
				identity.setType("party");
				identity.setGroupType(assign.getType());
			}
			identities.add(identity);
		}
		return identities;
	}

	@Override
	public List<BpmTaskPo> findByInstUserGroup(String instId, String userId, List<BpmIdentity> groups) {
		return bpmTaskQueryDao.findByInstUserGroup(instId, userId, groups);
	}


	/**
	 * Collects every descendant depth-first, each parent before its own children, and excludes the
	 * starting task itself. Example: A has children B and C, and B has child D, so the call for A
	 * returns [B, D, C].
	 */
	@Override
	public List<BpmTaskPo> findChildsByTask(String taskId) {
		List<BpmTaskPo> tasks = bpmTaskQueryDao.findByParent(taskId);
		List<BpmTaskPo> result = new ArrayList<BpmTaskPo>();
		
		for(BpmTaskPo task: tasks){
			collectChildren(task, result);
		}
		return result;
	}
	
	/**
	 * 递归子任务
	 * @param parent 父任务
	 * @param result 返回的子任务列表
	 */
	private void collectChildren(BpmTaskPo parent, List<BpmTaskPo> result){
		// Adding before recursing is what places each parent ahead of its descendants in the
		// result.
		result.add(parent);
		List<BpmTaskPo> tasks = bpmTaskQueryDao.findByParent(parent.getId());
		if(BeanUtils.isEmpty(tasks)) return;
		for(BpmTaskPo task: tasks){
			collectChildren(task, result);
		}
	}
	
	/**
	 * Administrators skip authorization filtering entirely, so authRightMap stays null and every
	 * task gets the shared full-permission right.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<BpmTaskPo> query(QueryFilter queryFilter, String userId, boolean isAdminAuth) {
        // For admins both stay null, which later makes `authorize` false.
        String isNeedRight = null;
        Map<String, AuthorizeRightVo> authRightMap = null;
        if(!isAdminAuth){//非系统管理员和流程管理员才过滤授权管理信息
            isNeedRight = "yes";
            // The returned map holds a comma-style id string under "authIds" and a per-process-key
            // rights map under "authRightMap".
            Map<String, Object> map = bpmAuthRepository.getActRightByUserId(userId,"task",true,true);
            String actRights = (String) map.get("authIds");
            // If the user has no right ids, the actRights parameter is simply not added; the
            // isNeedRight parameter is still set.
            if(StringUtil.isNotEmpty(actRights)){
                queryFilter.addParamsFilter("actRights", actRights);
            }
            authRightMap = (Map<String, AuthorizeRightVo>) map.get("authRightMap");
            queryFilter.addParamsFilter("isNeedRight", isNeedRight);
        }
		List<BpmTaskPo> list =  query(queryFilter);
		
		// False for admins, and also for non-admins whose rights lookup returned no map. Both of
		// these cases get full permission in convertInfo.
		Boolean authorize = StringUtil.isNotEmpty(isNeedRight) && authRightMap != null;
		// isNeedRight is always passed as true here, so admins take the branch in convertInfo that
		// sets the full-permission right on every task.
		convertInfo(list, true, authorize, authRightMap);
		return list;
	}

	/**
	 * The default full-permission right is built only when no rights map applies. When a map is
	 * used, a task whose process key has no entry is given null, not the default. The same default
	 * object is shared by every task in the list, and a null list is returned as is.
	 */
	@Override
	public List<BpmTaskPo> convertInfo(List<BpmTaskPo> tasks, Boolean isNeedRight, Boolean authorize, Map<String, AuthorizeRightVo> authRightMap) {
	    if(tasks == null){
            return tasks;
        }
        AuthorizeRightVo authorizeRightVo = null;
        if(!authorize && isNeedRight){// 无授权信息时默认给予全部权限
            authorizeRightVo = new AuthorizeRightVo();
            authorizeRightVo.setRightByAuthorizeType("Y", "task");
        }
        for(BpmTaskPo task : tasks){
            if(isNeedRight){
                if(authorize){
                    authorizeRightVo = authRightMap.get(task.getProcDefKey());
                }
                task.setAuthorizeRight(authorizeRightVo);
            }
            // The identity service is looked up from the context on every iteration, and each task
            // gets its identity list whether or not rights are applied.
            BpmIdentityService bpmIdentityService = AppUtil.getBean(BpmIdentityService.class);
            task.setIdentityList(bpmIdentityService.getByBpmTask(task));
		}
        return tasks;
	}

	@Override
	public List<BpmTaskPo> findReminderTask() {
		return bpmTaskQueryDao.findReminderTask();
	}

	@Override
	public List<BpmTaskPo> findByInst(List<String> instIds) {
		return bpmTaskQueryDao.findByInst(instIds);
	}

	@Override
	public PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter) {
		return bpmTaskQueryDao.queryMyTransTask(userId, queryFilter);
	}

	/**
	 * Loads one task by id and attaches its identities through getListByBpmTask, a different
	 * service call from the getByBpmTask used in convertInfo; a missing task gives null.
	 */
	@Override
	public BpmTaskPo getTaskId(String taskId) {
		BpmTaskPo task = this.bpmTaskQueryDao.get(taskId);
		if(null != task){
			BpmIdentityService bpmIdentityService = AppUtil.getBean(BpmIdentityService.class);
			task.setIdentityList(bpmIdentityService.getListByBpmTask(task));
		}
		return task;
	}

	@Override
	public List<BpmTaskPo> findByInstId(String id) {
		return this.bpmTaskQueryDao.findByInstId(id);
	}

	@Override
	public BpmTaskPo getByExecutionId(String taskExecutionId) {
		return this.bpmTaskQueryDao.getByExecutionId(taskExecutionId);
	}

	/**
	 * Only direct employee identities count, so a user who qualifies through a group or party
	 * assignment is not reported as a candidate.
	 */
	@Override
	public boolean isCandidate(String taskId, String userId) {
		List<BpmIdentity> identities = this.findIdentitysByTask(taskId);
		if(BeanUtils.isEmpty(identities)) return false;
		
		for(BpmIdentity identity : identities){
			if("employee".equals(identity.getType()) && identity.getId().equals(userId)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns "" when the task is missing or the validator treats its lock user as unset;
	 * otherwise returns the lock user id.
	 */
	@Override
	public String isLock(String taskId){
		BpmTaskPo task = this.bpmTaskQueryDao.get(taskId);
		if(BeanUtils.isEmpty(task) || StringValidator.isZeroEmpty(task.getLockUser())){
			return "";
		}
		return task.getLockUser(); //任务已被锁定
	}
	
	/**
	 * Returns the lock user only when someone other than userId holds the lock; if the caller
	 * holds the lock themselves, or there is no lock, the result is "".
	 */
	@Override
	public String isLockByUserId(String taskId,String userId){
		BpmTaskPo task = this.bpmTaskQueryDao.get(taskId);
		String lockUserId = "";
		if(BeanUtils.isNotEmpty(task) && !StringValidator.isZeroEmpty(task.getLockUser()) && !task.getLockUser().equals(userId)){
			lockUserId = task.getLockUser(); //任务已被他人锁定
		}
		return lockUserId;
	}
	
}
