/*
 * Repository for process tasks keyed by String id. Lookups go by engine task, instance, node,
 * execution or user; user lookups take the user id together with a map of group type to id
 * strings. It also converts task lists with right information and checks candidacy and locks.
 */
package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;

import java.util.List;
import java.util.Map;

/**
 * 流程任务 repository。
 */
public interface BpmTaskRepository extends IRepository<String, BpmTaskPo, BpmTask> {

	/** 按引擎任务 id 取任务。 */
	BpmTaskPo getByRelateTask(String relateTaskId);

	/** 用户的待办；groupMap 为 组类型 -> 组 id 串（如 'o1','o2'）。 */
	List<BpmTaskPo> findByUser(String userId, Map<String, String> groupMap);

	/**
	 * Same userId and groupMap as findByUser, limited by a Page here and by a QueryFilter in the
	 * next overload.
	 */
	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, Page page);

	List<BpmTaskPo> queryByUser(String userId, Map<String, String> groupMap, QueryFilter queryFilter);

	/** 用户的待办按流程统计。 */
	List<PandingStatVO> queryPendingStat(String userId, Map<String, String> groupMap, QueryFilter queryFilter);

	List<BpmTaskPo> findByInstAndNode(String instId, String nodeId);

	List<BpmTaskPo> findByInstUser(String instId, String userId);

	/** 任务的候选人身份，没有时为 null。 */
	List<BpmIdentity> findIdentitysByTask(String taskId);

	/**
	 * Groups are passed here as identities rather than as the string map that the user queries
	 * take.
	 */
	List<BpmTaskPo> findByInstUserGroup(String instId, String userId, List<BpmIdentity> groups);

	/** 全部下级任务（先序）。 */
	List<BpmTaskPo> findChildsByTask(String taskId);

	/** 任务管理查询：非管理员只见有权限的流程的任务。 */
	List<BpmTaskPo> query(QueryFilter queryFilter, String userId, boolean isAdminAuth);

	List<BpmTaskPo> convertInfo(List<BpmTaskPo> tasks, Boolean isNeedRight, Boolean authorize, Map<String, AuthorizeRightVo> authRightMap);

	List<BpmTaskPo> findReminderTask();

	/**
	 * Takes several instance ids at once; findByInstId takes one.
	 */
	List<BpmTaskPo> findByInst(List<String> instIds);

	/**
	 * Unlike the other queries, this returns a PageList.
	 */
	PageList<BpmTaskPo> queryMyTransTask(String userId, QueryFilter queryFilter);

	/** 取任务并带上候选人。 */
	BpmTaskPo getTaskId(String taskId);

	List<BpmTaskPo> findByInstId(String instId);

	BpmTaskPo getByExecutionId(String executionId);

	/** 用户是否是任务的直接（employee）候选人。 */
	boolean isCandidate(String taskId, String userId);

	/** 锁定人，未锁定时为 ""。 */
	String isLock(String taskId);

	/** 他人锁定时为锁定人，否则为 ""。 */
	String isLockByUserId(String taskId, String userId);
}
