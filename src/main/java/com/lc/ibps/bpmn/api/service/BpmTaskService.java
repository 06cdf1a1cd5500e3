/*
 * Task operations: lookups by id, by instance user or by filter, access checks, locking, recovery,
 * assignment and candidate management. It also converts engine tasks, marks tasks as skipped and
 * runs paged queries per user.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;

import java.util.List;
import java.util.Map;

/**
 * 任务服务。
 */
public interface BpmTaskService {

	List<Map<String, String>> getUserByTask(String taskId);

	List<IBpmTask> getTaskByInstUser(String instId, String userId);

	List<IBpmTask> getAllTask(QueryFilter filter);

	/**
	 * Access check for a user and the ids of the identities that user belongs to.
	 */
	boolean canAccessTask(String taskId, String userId, List<String> userIdentIds);

	void lockTask(String taskId, String userId);

	void unlockTask(String taskId);

	void recover(String instId, String taskId, String opinion);

	void assigTask(String taskId, String userId);

	void addAssginUsers(String taskId, String[] userIds);

	void addAssginer(String taskId, List<BpmIdentity> identityList);

	List<BpmIdentity> getTaskAssginer(String taskId);

	/**
	 * Maps an engine delegate task to this program's task model.
	 */
	IBpmTask convertTask(BpmDelegateTask delegateTask);

	void setTaskSkip(IBpmTask task, String skip);

	IBpmTask getTaskId(String taskId);

	/**
	 * The three user queries share their conditions: one returns a page of tasks, one counts the
	 * same set, and the third works from a query filter and returns a string.
	 */
	List<IBpmTask> queryByUser(String userId, Map<String, String> conditions, Page page);

	Integer countByUser(String userId, Map<String, String> conditions, Page page);

	String queryByUser(String userId, Map<String, String> conditions, QueryFilter filter);
}
