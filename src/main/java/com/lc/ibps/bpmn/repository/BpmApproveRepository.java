package com.lc.ibps.bpmn.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.List;

/**
 *
 *<pre>
 *描述：bpm_approve  审批信息表repository持久层
 *</pre>
 */
public interface BpmApproveRepository extends IRepository<String, BpmApprovePo, BpmApprove> {

	/**
	 * 查询待审批或已审批的审批记录
	 * @param queryFilter
	 * @return
	 */
	List<BpmApprovePo> queryHandled(QueryFilter queryFilter);

	/**
	 * One task can carry several approval records; status, when given, narrows them, and the latest
	 * matching record is returned.
	 */
	BpmApprovePo getByTaskId(String taskId, String status);

	/**
	 * Returns every approval record of the instance as a list, which may hold several rows.
	 */
	List<BpmApprovePo> getByInstId(String instId);
	/**
	 * 判断驳回任务的表单key
	 * @param instId
	 * @return
	 */
	List<BpmApprovePo> getFormOpinionByInstId(String instId);
	/**
	 * 根据实例ID查询待办和历史任务的ID的内容。
	 * @param instId
	 * @return
	 */
	List<String> getListByInstId(String instId);
	/**
	 * 根据实例ID获取最顶层的实例ID
	 * @param instId
	 * @return
	 */
	String getTopInstId(String instId);
	/**
	 * 获取流程实例中某个节点的审批记录，包括待办和历史，按审批时间升序第一条审批记录。
	 * @param instId
	 * @param nodeId
	 * @return
	 */
	List<BpmApprovePo> getListByInstNodeId(String instId, String nodeId);

	/**
	 * This shares the parameters of getListByInstNodeId but is a separate query; keep the two
	 * apart when changing either one.
	 */
	List<BpmApprovePo> getByInstNodeId(String instId, String nodeId);
	/**
	 * 获取流程实例中某个节点的审批记录 待办审批记录.
	 * @param instId
	 * @param nodeId
	 * @param inWait true 时取待审批记录，否则取已审批记录
	 * @return
	 */
	List<BpmApprovePo> findByInstNodeId(String instId, String nodeId, boolean inWait);
	/**
	 * 获取流程实例中，获取上一次流程节点的审批记录。
	 * @param instId
	 * @param nodeId
	 * @param inWait true 时取待审批记录，否则取已审批记录
	 * @return
	 */
	List<BpmApprovePo> findHisByInstNodeId(String instId, String nodeId, boolean inWait);
	/**
	 * 获取父流程中，子流程执行审批记录.
	 * @param parentInstId
	 * @param bpmnDefId
	 * @return
	 */
	List<BpmApprovePo> findByPinstDefId(String parentInstId, String bpmnDefId);
	/**
	 * 获取父流程中，子流程执行审批记录.
	 * @param parentInstId
	 * @param bpmnDefId
	 * @return
	 */
	List<BpmApprovePo> findHisByPinstDefId(String parentInstId, String bpmnDefId);
	/**
	 * 获取流程关联实例中最后一个审批记录
	 * @param instIds
	 * @return
	 */
	List<BpmApprovePo> getByInstIdsAndWait(List<String> instIds);
	/**
	 * 获取历史任务的审批记录
	 * @param instId
	 * @return
	 */
	List<BpmApprovePo> queryHistorys(String instId);

}
