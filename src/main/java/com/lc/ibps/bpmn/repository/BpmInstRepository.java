package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;
import java.util.Map;

/**
 *
 * <pre>
 *  流程实例repository持久层
 * </pre>
 */
public interface BpmInstRepository extends IRepository<String, BpmInstPo, BpmInst> {
	/***
	 * 根据流程定义和请求参数、流程实例，获取流程标题。
	 * @param procDefine
	 * @param cmd
	 * @param procInstPo
	 * @return
	 */
	String getSubject(IBpmProcDefine<IBpmProcExtendDefine> procDefine, ProcInstCmd cmd, BpmInstPo procInstPo);

	/**
	 * Lookup by instance id; unlike get(id), it may use a different column.
	 */
	BpmInstPo getByInstId(String instId);

	/**
	 * Reads from the history records instead of the running instances.
	 */
	BpmInstPo getHistoryById(String id);

	/**
	 * Like getHistoryById, but matched by instance id.
	 */
	BpmInstPo getHistoryByInstId(String id);

	/**
	 * 根据发起人获取正在运行的流程。
	 * @param userId
	 * @return
	 */
	List<BpmInstPo> findByUserId(String userId);
	/**
	 * 根据发起人获取正在运行的流程。
	 * @param userId
	 * @param page
	 * @return
	 */
	List<BpmInstPo> queryByUserId(String userId, Page page);
	/**
	 * 查询发起的流程。
	 * @param userId
	 * @param appendFilter
	 * @return
	 */
	List<BpmInstPo> queryByUserId(String userId, QueryFilter appendFilter);
	/**
	 * 根据发起人获取正在运行的流程。
	 * @param userId
	 * @param groupIds
	 * @return
	 */
	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds);
	/**
	 * 根据发起人获取正在运行的流程。
	 * @param userId
	 * @param groupIds
	 * @param page
	 * @return
	 */
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page);
	/**
	 * 查询发起的流程。
	 * @param userId
	 * @param groupIds
	 * @param appendFilter
	 * @return
	 */
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter appendFilter);
	/**
	 * 参与流程.
	 * @param userId
	 * @return
	 */
	List<BpmInstPo> findByAttendUserId(String userId);
	/**
	 * 根据发起人KEY获取正在运行的流程。
	 * @param userId
	 * @param page
	 * @return
	 */
	PageList<BpmInstPo> queryByAttendUserId(String userId, Page page);
	/**
	 * 参与流程.
	 * @param userId
	 * @param appendFilter
	 * @return
	 */
	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter appendFilter);
	/**
	 * 获取某个key的流程实例.
	 * @param defKey
	 * @return
	 */
	List<BpmInstPo> findByBpmnDefKey(String defKey);

	/**
	 * 查询运行中的流程。
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter);
	/**
	 * A map-based variant with explicit paging; the map keys must match what the query reads.
	 */
	List<BpmInstPo> queryRequest(Map<String, String> mapParam, Page page);

	/**
	 * 查询归档的流程。
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter);
	/**
	 * 查询草稿流程。
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter);

	/**
	 * Map-based variant of queryDrafts(String, QueryFilter).
	 */
	List<BpmInstPo> queryDrafts(Map<String, String> mapParam, Page page);
	/**
	 * 查询已经办结的流程。
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter);

	/**
	 * Map-based variant of queryHandled(String, QueryFilter).
	 */
	List<BpmInstPo> queryHandled(Map<String, String> mapParam, Page page);

	/**
	 * Map-based variant of queryCompleted(String, QueryFilter).
	 */
	List<BpmInstPo> queryCompleted(Map<String, String> mapParam, Page page);

	/**
	 * Has the same signature as the history repository's method, so keep the two in step.
	 */
	List<BpmInstPo> findByParentId(String parentId,boolean isTop);
	/**
	 * Same lookup as findByParentId but returns only the ids.
	 */
	List<String> findIdsByParentId(String parentId, boolean isTop);
	/**
	 * 查询流程实例。
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> query(QueryFilter queryFilter, String rightKeys, boolean withRights);

	/**
	 * 当前运行流程的统计
	 * @param queryFilter
	 * @param rightKeys
	 * @param withRights
	 * @return
	 */
	List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String rightKeys, boolean withRights);

	/**
	 * Has the same signature as BpmDefineRepository.cannotDelete, but applies to instances.
	 */
	String cannotDelete(QueryFilter queryFilter, String alias, String... defKey);
	/**
	 * 获取最顶层流程实例
	 * @param instId
	 * @return
	 */
	IBpmProcInst getTopBpmProcInst(String instId);
	/**
	 * 获取最顶层流程实例
	 * @param procInst
	 * @return
	 */
	IBpmProcInst getTopBpmProcInst(IBpmProcInst procInst);

	/**
	 * Matches by definition id, not by key; for key-based matching use findByBpmnDefKey.
	 */
	List<BpmInstPo> findByDefId(String defId);

	/**
	 * Finds an instance from its business key alone; getByDefKeyBizKey also narrows by definition
	 * key.
	 */
	IBpmProcInst getInfoByBizKey(String bizKey);
	/**
	 * 查询已经结束的流程。
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryEndHandled(String userId, QueryFilter queryFilter);
	/**
	 * 根据key和业务key获取流程实例数据.
	 * @param defKey
	 * @param bizKey
	 * @return
	 */
	IBpmProcInst getByDefKeyBizKey(String defKey, String bizKey);

	/**
	 * 查询我发起的，已经结束的，但未审批通过过的流程
	 *
	 * @param userId
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter);

	/**
	 * 查询所有已办结的流程。
	 *
	 * @param queryFilter
	 * @return
	 */
	List<BpmInstPo> queryAllHandled(QueryFilter queryFilter);
}
