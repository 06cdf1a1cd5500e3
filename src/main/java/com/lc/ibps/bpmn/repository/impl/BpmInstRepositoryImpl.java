/*
 * Queries running, draft and archived process instances and instance trees. Most list queries
 * build a QueryFilter, using filter for a page or a parameter map and byCreator for creator rules.
 * They add named parameters such as userId, statusList or handled, then hand the filter to a
 * dedicated DAO query; the archived ones go through queryHistory. The overloads funnel into a few
 * core methods, so a change there affects every caller. Parent links are followed upward by
 * getTopBpmProcInst and downward by findTree, which the archive repository also uses.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程实例仓库。运行中指状态为 running 或 suspend；已结束的实例在历史表。
 * Map 参数的查询读取键 userId（以及 groupIds）。
 */
@Repository
public class BpmInstRepositoryImpl extends AbstractRepository<String, BpmInstPo, BpmInst> implements BpmInstRepository {

	/**
	 * Status keys for the running lists, passed as the statusList parameter.
	 */
	private static final List<String> RUNNING = Arrays.asList(ProcInstStatus.STATUS_RUNNING.getKey(),
			ProcInstStatus.STATUS_SUSPEND.getKey());
	private static final List<String> DRAFT = Arrays.asList(ProcInstStatus.STATUS_DRAFT.getKey());

	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;

	@Override
	public BpmInst newInstance() {
		return newInstance(new BpmInstPo());
	}

	@Override
	public BpmInst newInstance(BpmInstPo po) {
		BpmInst bpmInst = AppUtil.getBean(BpmInst.class);
		bpmInst.setData(po);
		return bpmInst;
	}

	@Override
	protected IQueryDao<String, BpmInstPo> getQueryDao() {
		return bpmInstQueryDao;
	}

	private static QueryFilter filter(Page page) {
		QueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.setPage(page);
		return queryFilter;
	}

	private static QueryFilter filter(Map<String, String> mapParam, Page page) {
		// Every map entry becomes a named parameter under its own key, with no checks.
		QueryFilter queryFilter = filter(page);
		for (Map.Entry<String, String> entry : mapParam.entrySet()) {
			queryFilter.addParamsFilter(entry.getKey(), entry.getValue());
		}
		return queryFilter;
	}

	private static QueryFilter byCreator(QueryFilter queryFilter, String userId, List<String> groupIds, List<String> statusList) {
		// Writes userId, groupIds and statusList onto the given filter and returns that same
		// filter. groupIds may be null, as the user-only overloads pass it.
		queryFilter.addParamsFilter("userId", userId);
		queryFilter.addParamsFilter("groupIds", groupIds);
		queryFilter.addParamsFilter("statusList", statusList);
		return queryFilter;
	}

	private static List<String> split(String keys) {
		// A null or empty key string gives an empty list, so in rights mode with no keys the
		// rightKeys parameter is an empty list.
		return StringUtil.isEmpty(keys) ? new ArrayList<String>() : Arrays.asList(StringUtil.split(keys, ","));
	}

	/**
	 * 实例已有标题时用它，否则用流程定义名称。
	 */
	@Override
	public String getSubject(IBpmProcDefine<IBpmProcExtendDefine> procDefine, ProcInstCmd cmd, BpmInstPo procInstPo) {
		return StringUtil.isNotEmpty(procInstPo.getSubject()) ? procInstPo.getSubject() : procInstPo.getProcDefName();
	}

	/**
	 * 按引擎实例ID取实例。
	 */
	@Override
	public BpmInstPo getByInstId(String instId) {
		return bpmInstQueryDao.getByInstId(instId);
	}

	@Override
	public BpmInstPo getHistoryById(String id) {
		return bpmInstHisQueryDao.get(id);
	}

	/**
	 * 按引擎实例ID取历史实例。
	 */
	@Override
	public BpmInstPo getHistoryByInstId(String id) {
		return bpmInstHisQueryDao.getByInstId(id);
	}

	@Override
	public List<BpmInstPo> findByUserId(String userId) {
		// The null page is passed on to filter; the chain ends in queryByUserIdGroupList with no
		// group ids.
		return queryByUserId(userId, (Page) null);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, Page page) {
		return queryByUserIdGroupList(userId, null, page);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, QueryFilter appendFilter) {
		return queryByUserIdGroupList(userId, null, appendFilter);
	}

	@Override
	public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds) {
		return queryByUserIdGroupList(userId, groupIds, (Page) null);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page) {
		return queryByUserIdGroupList(userId, groupIds, filter(page));
	}

	/**
	 * 发起人是该用户或这些组的成员的运行中实例。
	 */
	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter appendFilter) {
		// Three overload chains end here; the caller's filter gains the creator parameters and the
		// running statuses.
		return bpmInstQueryDao.queryByCreator(byCreator(appendFilter, userId, groupIds, RUNNING));
	}

	@Override
	public List<BpmInstPo> findByAttendUserId(String userId) {
		return queryByAttendUserId(userId, (Page) null);
	}

	@Override
	public PageList<BpmInstPo> queryByAttendUserId(String userId, Page page) {
		// 基类的过滤器查询总是返回 PageList
		return (PageList<BpmInstPo>) queryByAttendUserId(userId, filter(page));
	}

	/**
	 * 用户审批过（含待审批）的运行中实例。
	 */
	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter appendFilter) {
		// The caller's filter gains userId but no handled flag, unlike queryHandled.
		appendFilter.addParamsFilter("userId", userId);
		return bpmInstQueryDao.queryByAuditor(appendFilter);
	}

	@Override
	public List<BpmInstPo> findByBpmnDefKey(String defKey) {
		QueryFilter queryFilter = new DefaultQueryFilter();
		// Uses the base class query with a column filter, not a dedicated DAO query.
		queryFilter.addFilter("PROC_DEF_KEY", defKey, QueryOP.EQUAL);
		return query(queryFilter);
	}

	@Override
	public List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter) {
		// Same as queryByUserId with a filter: running instances the user created.
		return queryByUserIdGroupList(userId, null, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryRequest(Map<String, String> mapParam, Page page) {
		QueryFilter queryFilter = filter(mapParam, page);
		// The map supplies the creator parameters itself, such as userId; only the status list is
		// added here.
		queryFilter.addParamsFilter("statusList", RUNNING);
		return bpmInstQueryDao.queryByCreator(queryFilter);
	}

	/**
	 * 用户发起的、已归档到历史表的实例。
	 */
	@Override
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter) {
		// Archived instances are read through the running-instance DAO's queryHistory, keyed by
		// creator rather than userId.
		queryFilter.addParamsFilter("creator", userId);
		return bpmInstQueryDao.queryHistory(queryFilter);
	}

	@Override
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter) {
		// Drafts reuse the creator query, with only the draft status and no group ids.
		return bpmInstQueryDao.queryByCreator(byCreator(queryFilter, userId, null, DRAFT));
	}

	@Override
	public List<BpmInstPo> queryDrafts(Map<String, String> mapParam, Page page) {
		QueryFilter queryFilter = filter(mapParam, page);
		queryFilter.addParamsFilter("statusList", DRAFT);
		return bpmInstQueryDao.queryByCreator(queryFilter);
	}

	/**
	 * 用户已审批过的运行中实例。
	 */
	@Override
	public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("userId", userId);
		queryFilter.addParamsFilter("handled", Boolean.TRUE);
		return bpmInstQueryDao.queryByAuditor(queryFilter);
	}

	@Override
	public List<BpmInstPo> queryHandled(Map<String, String> mapParam, Page page) {
		QueryFilter queryFilter = filter(mapParam, page);
		// Same as queryHandled, but the user comes from the map's userId key.
		queryFilter.addParamsFilter("handled", Boolean.TRUE);
		return bpmInstQueryDao.queryByAuditor(queryFilter);
	}

	@Override
	public List<BpmInstPo> queryCompleted(Map<String, String> mapParam, Page page) {
		// The map's userId becomes the creator, and every map entry, userId included, is also
		// passed as a parameter.
		return queryCompleted(mapParam.get("userId"), filter(mapParam, page));
	}

	/**
	 * isTop 为 false 时取直接下级；为 true 时取该实例自身及其各级下级。
	 */
	@Override
	public List<BpmInstPo> findByParentId(String parentId, boolean isTop) {
		// get(parentId) supplies the root; a missing root is left out, while its children are
		// still searched.
		return isTop ? findTree(get(parentId), parentId, bpmInstQueryDao::findByParentId) : bpmInstQueryDao.findByParentId(parentId);
	}

	@Override
	public List<String> findIdsByParentId(String parentId, boolean isTop) {
		return idsOf(findByParentId(parentId, isTop));
	}

	/** 实例自身（可为空）及其各级下级，逐层经 children 取得。 */
	static <P extends BpmInstPo> List<P> findTree(P self, String parentId, Function<String, List<P>> children) {
		// Breadth first: parents grows while it is read, so each child found is searched in turn.
		// For P with children C1 and C2, and C1 with child G, the result is [P, C1, C2, G].
		// visited drops any record met twice, which stops loops in parent ids.
		List<P> result = new ArrayList<P>();
		Set<String> visited = new HashSet<String>();
		if (self != null) {
			result.add(self);
			// Marking the root keeps it from being added again if a child query returns it.
			visited.add(parentId);
		}
		List<String> parents = new ArrayList<String>();
		parents.add(parentId);
		for (int i = 0; i < parents.size(); i++) {
			for (P child : children.apply(parents.get(i))) {
				if (visited.add(child.getId())) {
					result.add(child);
					parents.add(child.getId());
				}
			}
		}
		return result;
	}

	static List<String> idsOf(List<? extends BpmInstPo> list) {
		List<String> ids = new ArrayList<String>();
		for (BpmInstPo po : list) {
			ids.add(po.getId());
		}
		return ids;
	}

	/**
	 * withRights 为 true 时只查 rightKeys（逗号分隔的流程定义key）中的流程。
	 */
	@Override
	public List<BpmInstPo> query(QueryFilter queryFilter, String rightKeys, boolean withRights) {
		if (withRights) {
			// rightKeys is only added in rights mode; otherwise the filter is used as given.
			queryFilter.addParamsFilter("rightKeys", split(rightKeys));
		}
		return query(queryFilter);
	}

	/**
	 * 运行中实例按流程定义计数；withRights 为 true 时只统计 rightKeys（逗号分隔的流程定义key）中的流程。
	 */
	@Override
	public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String rightKeys, boolean withRights) {
		// statusList is always added, so the count covers running and suspended instances only.
		queryFilter.addParamsFilter("statusList", RUNNING);
		if (withRights) {
			queryFilter.addParamsFilter("rightKeys", split(rightKeys));
		}
		return bpmInstQueryDao.queryRunningStat(queryFilter);
	}

	/**
	 * 给定的流程定义key中仍有实例（因而不能删除）的那些，以逗号连接；都没有实例时为空串。
	 */
	@Override
	public String cannotDelete(QueryFilter queryFilter, String alias, String... defKey) {
		// When no keys are asked about, nothing blocks deletion.
		if (defKey == null || defKey.length == 0) {
			return "";
		}
		queryFilter.addParamsFilter("defKeys", Arrays.asList(defKey));
		StringBuilder keys = new StringBuilder();
		for (String key : bpmInstQueryDao.findDefKeysWithInst(queryFilter)) {
			// Joins the keys the DAO reports with commas, e.g. [k1, k2] gives "k1,k2".
			keys.append(keys.length() == 0 ? "" : ",").append(key);
		}
		return keys.toString();
	}

	@Override
	public IBpmProcInst getTopBpmProcInst(String instId) {
		BpmInstPo po = get(instId);
		// Null when the id is not found; otherwise the climb starts from that record.
		return po == null ? null : getTopBpmProcInst(po);
	}

	/**
	 * 沿上级实例ID向上找到最顶层的实例；没有上级时为实例自身。
	 */
	@Override
	public IBpmProcInst getTopBpmProcInst(IBpmProcInst procInst) {
		Set<String> visited = new HashSet<String>();
		IBpmProcInst top = procInst;
		// visited holds the ids already reached, so a parent id that repeats ends the climb
		// instead of looping. A parent id that is not found ends it at the last record found.
		visited.add(top.getId());
		while (StringUtil.isNotEmpty(top.getParentInstId()) && visited.add(top.getParentInstId())) {
			BpmInstPo parent = get(top.getParentInstId());
			if (parent == null) {
				break;
			}
			top = parent;
		}
		return top;
	}

	@Override
	public List<BpmInstPo> findByDefId(String defId) {
		QueryFilter queryFilter = new DefaultQueryFilter();
		queryFilter.addFilter("PROC_DEF_ID", defId, QueryOP.EQUAL);
		return query(queryFilter);
	}

	@Override
	public IBpmProcInst getInfoByBizKey(String bizKey) {
		return bpmInstQueryDao.getByBizKey(bizKey, null);
	}

	/**
	 * 用户审批过的历史实例。
	 */
	@Override
	public List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter) {
		// Filters archived instances by the auditor parameter, where queryCompleted uses creator.
		queryFilter.addParamsFilter("auditor", userId);
		return bpmInstQueryDao.queryHistory(queryFilter);
	}

	@Override
	public IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey) {
		return bpmInstQueryDao.getByBizKey(bizKey, defKey);
	}

	@Override
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter) {
		queryFilter.addParamsFilter("creator", userId);
		// Archived instances the user created, narrowed by the revoke flag.
		queryFilter.addParamsFilter("revoke", Boolean.TRUE);
		return bpmInstQueryDao.queryHistory(queryFilter);
	}

	@Override
	public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
		// No user parameter is added; the caller's filter alone decides what is returned.
		return bpmInstQueryDao.queryHistory(queryFilter);
	}
}
