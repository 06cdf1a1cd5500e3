/*
 * Reads workflow approval records for display and records one kind of new record. Most readers
 * query the running tables first and fall back to history tables when nothing is found, then set
 * each record's status text from its status key and, where needed, parse its JSON qualfieds into
 * QualifiedExecutor objects. findApprovalHis also folds consecutive records of one countersign
 * batch into a single merged record, flags records whose node is a call activity, and hands an
 * operation log to ThreadUtil. getNodeApprovalMap builds a map with a hasApproval flag and a data
 * list for one node, and falls back to the node's assigned identities when no records exist. Apart
 * from the injected repositories and services, the class keeps no state between calls.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTaskApproval;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.api.model.vo.QualifiedExecutor;
import com.lc.ibps.bpmn.api.service.BpmApprovalService;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.transaction.annotation.Transactional;

/**
 * 审批记录
 */
@Transactional
public class BpmApprovalServiceImpl implements BpmApprovalService {

	/**
	 * 审批记录
	 */
	@Resource
	private BpmApprove bpmApproveDomain;
	/**
	 * Source of approval records for both running instances and history; most readers in this
	 * class start here.
	 */
	@Resource
	private BpmApproveRepository bpmApproveRepository;
	
	/**
	 * 流程人员
	 */
	@Resource
	private BpmIdentityService bpmIdentityService;
	/**
	 * 流程实例
	 */
	@Resource
	private BpmInstRepository bpmInstRepository;
	/**
	 * 任务会签人
	 */
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	/**
	 * Used whenever an instance is no longer in the running table, for process definition ids and
	 * for the operation log.
	 */
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	/**
	 * 流程定义
	 */
	@Resource
	private IBpmDefineReader bpmDefineReader;

	/**
	 * Resolves a call activity's flow key to the sub-process definition id in
	 * findCallSubApprovalHis.
	 */
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	
	/**
	 * Gives the running task changes whose owners are hidden from a pending record when delegators
	 * are not shown.
	 */
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	

	@Override
	public List<IBpmTaskApproval> findInstApproves(String instId) {
		// Running records only; returns an empty list, not null, when there are none.
		return withStatusNames(bpmApproveRepository.getByInstId(instId));
	}

	@Override
	public List<IBpmTaskApproval> findByInstNodeId(String instId, String nodeId, boolean isAudit) {
		// The isAudit flag is passed straight to the repository; callers in this class parse
		// executors only for the true case.
		return withStatusNames(bpmApproveRepository.findByInstNodeId(instId, nodeId, isAudit));
	}
	
	@Override
	public List<IBpmTaskApproval> findHisByInstNodeId(String instId, String nodeId, boolean isAudit) {
		// History counterpart of findByInstNodeId, used once the instance has left the running
		// table.
		return withStatusNames(bpmApproveRepository.findHisByInstNodeId(instId, nodeId, isAudit));
	}

	@Override
	public List<IBpmTaskApproval> getFormOpinionByInstId(String instId) {
		// Same decoration as the other readers: each record gets the status text for its status
		// key.
		return withStatusNames(bpmApproveRepository.getFormOpinionByInstId(instId));
	}

	@Override
	public List<IBpmTaskApproval> findSignApprovalHis(String batch) {
		// An unknown or empty batch returns an empty list before any approval query runs.
		List<BpmTaskSignPo> signList = bpmTaskSignRepository.findByBatch(batch);// 所有会签的投票结果
		if (BeanUtils.isEmpty(signList)) {
			return Collections.emptyList();
		}
		// The instance is read from the first vote only, so all votes of a batch are taken to
		// share one instance.
		String instId = signList.get(0).getInstId(); // 会签实例id
		List<BpmApprovePo> approves = bpmApproveRepository.getByInstId(instId); // 出现在会签投票中的审批节点
		// 流程结束的情况
		if (approves.isEmpty()) {
			// Empty running results mean the instance has finished, so the archived records are
			// read instead.
			approves = bpmApproveRepository.queryHistorys(instId);
		}

		if (!BeanUtils.isEmpty(approves)) {
			Iterator<BpmApprovePo> itr = approves.iterator();
			while (itr.hasNext()) {
				BpmApprovePo approve = itr.next();
				String curTaskId = approve.getTaskId();
				// A record stays only when its task id matches the task of some vote in the batch;
				// the null check keeps containsById from calling equals on null.
				boolean isExist = (!BeanUtils.isEmpty(signList)) && BeanUtils.isNotEmpty(curTaskId) && containsById(signList, curTaskId);
				if (isExist) {
					// Removal goes through the iterator, so kept records can be changed in place
					// while the list is walked.
					approve.setQualifiedExecutor(parseQualifiedExecutors(approve.getQualfieds()));
				} else {
					itr.remove();
				}
			}
		}
		return withStatusNames(approves);
	}

	/**
	 * 获取节点审批状态,并设置状态的文本名称
	 * @param list
	 * @return
	 */
	private static List<IBpmTaskApproval> withStatusNames(List<BpmApprovePo> list) {
		// Null and empty input both return an empty list; the records themselves are changed in
		// place, not copied.
		if(BeanUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		// 设置状态名称
		List<IBpmTaskApproval> result = new ArrayList<>();
		for (BpmApprovePo po : list) {
			//设置状态名称
			String statusName = NodeStatus.fromKey(po.getStatus()).getValue();
			po.setStatusName(statusName);
			
			result.add(po);
		}
		return result;
	}

	// 判断kernelList中是否包含有subTaskId的子任务
	private static boolean containsById(List<BpmTaskSignPo> kernelList, String subTaskId) {
		for (BpmTaskSignPo kernel : kernelList) {
			// equals is called on the caller's id, so a vote with a null task id simply does not
			// match.
			if (subTaskId.equals(kernel.getTaskId()))
				return true;
		}
		return false;
	}

	/**
	 * 根据实例id查找审批历史，任务没结束的时候用工作流数据，任务结束的时候用历史数据 并记录操作日志
	 */
	@Override
	public List<IBpmTaskApproval> findApprovalHis(String instId, String remark) {
		// This instance is only used for the operation log; it is replaced by the history instance
		// if the records come from history.
		IBpmProcInst procInst = bpmInstRepository.get(instId);
		List<BpmApprovePo> approves = bpmApproveRepository.getByInstId(instId);
		//如果需要屏蔽代理人展示，将路由信息的其实标记掉
		if (!Boolean.valueOf(AppUtil.getProperty("bpm.delegator.visible", "false"))&&approves.size()>1) {
			// Runs only when bpm.delegator.visible is false (the default) and there are at least
			// two records, and only when the last one is still pending.
			if (NodeStatus.PENDING.getKey().equals(approves.get(approves.size()-1).getStatus())) {
				BpmApprovePo lastApprove = approves.get(approves.size()-1);
				// Removes every candidate whose id equals the owner of a running task change on
				// that task: qualfieds [{"id":"a"},{"id":"b"}] with a change owned by "a" becomes
				// [{"id":"b"}].
				List<Map> json = JsonUtil.getDTOList(lastApprove.getQualfieds(), Map.class);
				List<BpmTaskChangePo> lists = bpmTaskChangeRepository.findByTask(lastApprove.getTaskId(), ProcInstStatus.STATUS_RUNNING.getKey());
				for (BpmTaskChangePo change : lists) {
					for (Iterator it = json.iterator();it.hasNext();) {
						Map j = (Map) it.next();
						if (change.getOwnerId().equals(j.get("id"))) {
							it.remove();
						}
					}
				}
				lastApprove.setQualfieds(JSONArray.fromObject(json).toString());
				approves.set(approves.size()-1, lastApprove);
			}
		}
		// 查询历史
		if (approves.isEmpty()) {
			// Both the instance and the records switch to history together, so the delegator
			// filter above never applies to finished instances.
			procInst = bpmInstHisRepository.get(instId);
			approves = bpmApproveRepository.queryHistorys(instId);
		}

		List<BpmApprovePo> cloneApproveList = null;
		// A null list here reaches setCallSubFlags, which returns null, and then the final
		// mapping, which turns it into an empty list.
		if (BeanUtils.isEmpty(approves)) {
			cloneApproveList = null;
		} else {
			cloneApproveList = new ArrayList<BpmApprovePo>();
			BpmApprovePo cloneApprove = null;
			String currBatch = null;
			BpmTaskSignPo taskSign = null;
			for (BpmApprovePo approve : approves) {
				List<QualifiedExecutor> executors = parseQualifiedExecutors(approve.getQualfieds());
				// Only records with exactly one candidate are checked for a countersign vote; all
				// other records pass through unchanged.
				boolean isNeedUnionSign = BeanUtils.isNotEmpty(executors) && executors.size() == 1; // 是否可合并会签投票
				boolean needSign = false;

				if (isNeedUnionSign) {
					QualifiedExecutor qualifiedUser = executors.get(0);
					String qualIdentityId = qualifiedUser.getExecutId();
					// taskSign is reset per record, so a record without a task id never reuses
					// the sign found for an earlier record.
					taskSign = null;
					// The vote is looked up by task id and by that single candidate's id, and
					// records without a task id never count as votes.
					if (StringUtil.isNotEmpty(approve.getTaskId())) {
						taskSign = bpmTaskSignRepository.getByTaskId(approve.getTaskId(), qualIdentityId); // 会签信息就那一条？
					}
					needSign = BeanUtils.isNotEmpty(taskSign);
				}

				if (needSign) {
					// The first record of a new batch becomes a merged copy: its status comes from
					// the first recorded vote result in the batch (pending if none) and its
					// completion time from that vote.
					if (!taskSign.getBatch().equals(currBatch)) {
						cloneApprove = new BpmApprovePo();
						BeanUtils.copyNotNullProperties(cloneApprove, approve);

						currBatch = taskSign.getBatch();
						cloneApprove.setBatch(currBatch);
						List<BpmTaskSignPo> taskSignList = bpmTaskSignRepository.findByBatch(currBatch);
						String status = findSignResult(taskSignList);
						NodeStatus nodeStatus = NodeStatus.fromKey(status);
						cloneApprove.setStatus(status);
						cloneApprove.setStatusName(nodeStatus.getValue());

						cloneApprove.setCompleteTime(findVoteTime(taskSignList));
						
						
						// The merged copy's qualfieds becomes just its auditor, and its opinion
						// becomes "auditor:opinion;", using 无 when the opinion is blank.
						if (StringUtil.isNotEmpty(cloneApprove.getAuditor())) {
							StringBuilder sb = new StringBuilder("[{\"id\":\"");
							cloneApprove.setQualfieds(sb.append(cloneApprove.getAuditor()).append("\",\"type\":\"employee\"}]").toString());
							sb = new StringBuilder();
							sb.append(cloneApprove.getAuditor()).append(":").append(StringUtil.isBlank(cloneApprove.getOpinion())?"无":cloneApprove.getOpinion()).append(";");
							cloneApprove.setOpinion(sb.toString());
							
						}
						// The auditor is cleared, so the merged row shows the people in its
						// qualfieds instead of one auditor.
						cloneApprove.setAuditor("");
						cloneApproveList.add(cloneApprove);
					}

					// 相同批次情况添加处理人
					if (taskSign.getBatch().equals(currBatch)) {
						// This also runs for the first record of a batch. Example: r1 (auditor u1,
						// opinion ok) and r2 (auditor u2, blank) in batch B: r1 finds u1 present
						// and returns, r2 adds u2, giving opinion u1:ok;u2:无;.
						mergeQualifieds(cloneApprove, approve);
						cloneApprove.setQualifiedExecutor(parseQualifiedExecutors(cloneApprove.getQualfieds()));
					}
				} else {
					// Resetting the batch means a later record from the same batch, after an
					// unrelated record, starts a new merged row.
					currBatch = null; // 是否投票结束
					approve.setQualifiedExecutor(executors);
					cloneApproveList.add(approve);
				}
			}
		}

		// 标记流程节点中可以进入子流程的节点，后续将用于设置可点击的按钮
		cloneApproveList = setCallSubFlags(cloneApproveList);
		// The log uses whichever instance matched the records, running or history, plus the
		// caller's remark.
		BpmOperLogPo operLog = BpmOperLogBuilder.build(procInst, BpmOperTypeEnum.FLOW_HISTORY, remark);
		ThreadUtil.execute(3, new BpmOperLogThread(operLog));

		// Status text is set again here, which also covers merged rows whose status was replaced
		// by the batch result.
		return withStatusNamesForHistory(cloneApproveList);
	}

	/**
	 * 标记流程节点中可以进入子流程的节点：callSub属性表示是否可以进入子流程,用于设置可点击的按钮
	 * @param cloneApproveList
	 * @return
	 */
	private List<BpmApprovePo> setCallSubFlags(List<BpmApprovePo> cloneApproveList) {
		// Empty input gives null, not an empty list; the caller's final mapping turns that into an
		// empty list.
		if (BeanUtils.isEmpty(cloneApproveList)) {
			return null;
		}
		for (BpmApprovePo cloneApprove : cloneApproveList) {
			//流程实例id
			String instId = cloneApprove.getProcInstId();
			// Each record triggers its own instance lookup, running first and then history.
			IBpmProcInst procInst = bpmInstRepository.get(instId);
			if(BeanUtils.isEmpty(procInst)) {
				procInst = bpmInstHisRepository.get(instId);
			}
			
			// Records whose instance is in neither table are left without the flag.
			if(BeanUtils.isEmpty(procInst)) {
				continue;
			}
			
			String procDefId = procInst.getProcDefId();
			// The node is found by the record's task key; only call-activity nodes get callSub set
			// to true, and other records keep their current value.
			IBpmNodeDefine bpmNodeDefine = bpmDefineReader.getNode(procDefId, cloneApprove.getTaskKey());
			if (!BeanUtils.isEmpty(bpmNodeDefine) && (bpmNodeDefine instanceof CallActivityNodeDefine)) {
				cloneApprove.setCallSub(true);
			}
		}
		return cloneApproveList;
	}

	/**
	 * 获取节点审批状态,并设置状态的文本名称
	 * @param list
	 * @return
	 */
	private static List<IBpmTaskApproval> withStatusNamesForHistory(List<BpmApprovePo> list) {
		// Same logic as withStatusNames, kept separate for the history path; null or empty input
		// gives an empty list.
		if(BeanUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		// 设置状态名称
		List<IBpmTaskApproval> result = new ArrayList<>();
		for (BpmApprovePo po : list) {
			//设置状态名称
			String statusName = NodeStatus.fromKey(po.getStatus()).getValue();
			po.setStatusName(statusName);
			
			result.add(po);
		}
		return result;
	}

	/**
	 * 将auditor信息合并到qualfieds 相当于将auditor信息放到qualfileds中
	 */
	private static void mergeQualifieds(final BpmApprovePo approveOrg, final BpmApprovePo approveAppend) {
		// The target's qualfieds must already be a JSON array; the result is written back as a
		// string only when something is added.
		JSONArray org = JSONArray.fromObject(approveOrg.getQualfieds());
		// With an auditor, the auditor is added as an employee entry and "auditor:opinion;" is
		// appended to the opinion, unless that id is already present, in which case nothing
		// changes.
		if (StringUtil.isNotEmpty(approveAppend.getAuditor())) {
			for (int j = 0, z = org.size(); j < z; j++) {
				JSONObject o = org.getJSONObject(j);
				String id = o.getString("id");
				if (id.equals(approveAppend.getAuditor())) {
					return;
				}				
			}
			JSONObject appendObj = new JSONObject();
			appendObj.accumulate("id", approveAppend.getAuditor());
			appendObj.accumulate("type", "employee");
			org.add(appendObj);
			StringBuilder sb = new StringBuilder();
			if(StringUtil.isNotBlank(approveOrg.getOpinion())) {
				sb.append(approveOrg.getOpinion());
			}
			sb.append(approveAppend.getAuditor()).append(":").append(StringUtil.isBlank(approveAppend.getOpinion())?"无":approveAppend.getOpinion()).append(";");
			approveOrg.setOpinion(sb.toString());
			approveOrg.setQualfieds(org.toString());
		} else {
			// Without an auditor, only the first candidate of the appended record is added, if its
			// id is new; the opinion is not touched.
			JSONObject append = JSONArray.fromObject(approveAppend.getQualfieds()).getJSONObject(0);
			for (int i = 0, len = org.size(); i < len; i++) {
				JSONObject obj = org.getJSONObject(i);
				if (obj.getString("id").equals(append.getString("id")))
					return;
			}

			org.add(append);
			approveOrg.setQualfieds(org.toString());
		}
	}

	// 根据所有会签投票结果计算投票结束时间:不完全正确
	private static Date findVoteTime(List<BpmTaskSignPo> taskSignList) {
		// Returns the vote time of the first vote in list order that has a result, or null when
		// nobody has voted.
		Date voteTime = null;
		for (BpmTaskSignPo sign : taskSignList) {
			if (StringUtil.isNotEmpty(sign.getSignResult())) {
				voteTime = sign.getVoteTime();
				break;
			}
		}
		return voteTime;
	}

	/**
	 * 查询结果 :找到taskSignList中的投票结果
	 * @param taskSignList
	 * @return
	 */
	private static String findSignResult(List<BpmTaskSignPo> taskSignList) {
		// Starts from the pending key, so a batch with no recorded result reads as pending;
		// otherwise the first non-empty result in list order wins.
		String status = NodeStatus.PENDING.getKey();
		for (BpmTaskSignPo sign : taskSignList) {
			if (StringUtil.isNotEmpty(sign.getSignResult())) {
				status = sign.getSignResult();
				break;
			}
		}
		return status;
	}

	/**
	 * 根据实例id及节点查找执行子流程实例的审批历史，在任务没有结束的情况下调用运行中数据、结束的情况下调用历史数据 
	 * 返回一个结果集，多个子实例一个结果集，子实例对应的审批记录在内部按实例聚合
	 *
	 */
	@Override
	public List<List<IBpmTaskApproval>> findCallSubApprovalHis(String instId, String nodeId) {
		// 查询实例数据
		IBpmProcInst instData = bpmInstRepository.get(instId);
		// The parent instance is taken from the running table, or from history when it has
		// finished; if neither has it, the result is an empty list.
		if (BeanUtils.isEmpty(instData)) {
			instData = bpmInstHisRepository.get(instId);
		}

		if (BeanUtils.isEmpty(instData)) {
			return Collections.emptyList();
		}
		// 查询当前节点定义
		String procDefId = instData.getProcDefId();
		// Only a call-activity node has sub-process records; any other node or a missing node
		// gives an empty list.
		IBpmNodeDefine nodeDefine = bpmDefineReader.getNode(procDefId, nodeId);

		// 判断是否属于callActivity节点
		if (BeanUtils.isEmpty(nodeDefine) || (!(nodeDefine instanceof CallActivityNodeDefine))) {
			return Collections.emptyList(); // 非子流程调用
		}

		// 查询子流程所有审批节点
		String subFlowKey = ((CallActivityNodeDefine) nodeDefine).getFlowKey();
		// The sub-process is found by the flow key on the node, and its definition id then filters
		// the parent's sub-instance records.
		IBpmDefine subDefineData = bpmDefineRepository.getByDefKey(subFlowKey);
		String subDefId = subDefineData.getBpmnDefId();
		// Running and finished sub-instances are read separately and both kept.
		List<BpmApprovePo> runningApproves = bpmApproveRepository.findByPinstDefId(instId, subDefId);
		List<BpmApprovePo> historyApproves = bpmApproveRepository.findHisByPinstDefId(instId, subDefId);

		List<List<IBpmTaskApproval>> subInstCols = new ArrayList<List<IBpmTaskApproval>>();
		if (BeanUtils.isEmpty(runningApproves) && BeanUtils.isEmpty(historyApproves)) {
			return Collections.emptyList();
		}

		// 按子实例分组
		if (BeanUtils.isNotEmpty(runningApproves)) {
			groupByProcInst(subInstCols, runningApproves);
		}

		if (BeanUtils.isNotEmpty(historyApproves)) {
			groupByProcInst(subInstCols, historyApproves);
		}
		return subInstCols;
	}

	/**
	 * 按实例id聚合
	 * @param listCols
	 * @param approveList
	 */
	private static void groupByProcInst(List<List<IBpmTaskApproval>> listCols, List<BpmApprovePo> approveList) {
		// Groups neighbours only, so the repository order matters: instances A, A, B, A give [A,
		// A], [B], [A].
		String lastInstId = "";
		List<IBpmTaskApproval> subInstApproves = null;
		for (BpmApprovePo po : approveList) {
			// An empty lastInstId forces a new group, which covers the first record.
			if (StringUtil.isEmpty(lastInstId) || (!lastInstId.equals(po.getProcInstId()))) {
				subInstApproves = new ArrayList<IBpmTaskApproval>();
				listCols.add(subInstApproves);
			}
			subInstApproves.add(po);
			lastInstId = po.getProcInstId();
		}
	}

	@Override
	public void updateByVo(ApprovalVo approvalVo) {
		// Updates are handled entirely by the domain object.
		bpmApproveDomain.updateByVo(approvalVo);
	}

	/**
	 * 获取单据节点的审批信息，若不存在提供节点执行人列表
	 */
	@Override
	public Map<String, Object> getNodeApprovalMap(String instId, String nodeId) {
		// Both tables are read; the running instance, when present, decides which reader and
		// identity source are used below.
		BpmInstHisPo bpmInstHis = bpmInstHisRepository.get(instId);
		BpmInstPo bpmInst = bpmInstRepository.get(instId);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		List<IBpmTaskApproval> approvals = new ArrayList<IBpmTaskApproval>();
		// Stays false unless approval records are placed in the map.
		dataMap.put("hasApproval", false);
		IBpmNodeDefine nodeDefine = null;
		List<IBpmTaskApproval> auditorApproves;
		
		if (BeanUtils.isEmpty(bpmInst)) {
			nodeDefine = bpmDefineReader.getNode(bpmInstHis.getProcDefId(), nodeId);
		} else {
			nodeDefine = bpmDefineReader.getNode(bpmInst.getProcDefId(), nodeId);
		}
		
		// bpm.graph.option.show.all defaults to true. When it is false and the node is not a sign
		// node, only the first non-empty list is returned, auditor records before qualifier
		// records.
		boolean showAll = Boolean.valueOf(AppUtil.getProperty("bpm.graph.option.show.all", "true"));
		
		if (BeanUtils.isEmpty(bpmInst)) {
			auditorApproves = findHisByInstNodeId(instId, nodeId, true);
		} else {
			auditorApproves = findByInstNodeId(instId, nodeId, true);
		}
		
		if (BeanUtils.isNotEmpty(auditorApproves)) {
			// The same rule is applied in the same way to each of the two record lists.
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, auditorApproves, true);
			} else {
				approvals.addAll(toApprovals(auditorApproves, true));
			}
		}
		
		List<IBpmTaskApproval> qualifiersApproves;
		if(BeanUtils.isEmpty(bpmInst)) {
			qualifiersApproves = findHisByInstNodeId(instId, nodeId, false);
		} else {
			qualifiersApproves = findByInstNodeId(instId, nodeId, false);
		}
		
		if (BeanUtils.isNotEmpty(qualifiersApproves)) {
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, qualifiersApproves, false);
			} else {
				approvals.addAll(toApprovals(qualifiersApproves, false));
			}
		}
		
		// 所有审批信息
		if ((showAll || (nodeDefine instanceof SignNodeDefine)) && BeanUtils.isNotEmpty(approvals)) {
			// Both lists are combined, auditor records first, when all records are shown or the
			// node is a countersign node.
			dataMap.put("hasApproval", true);
			dataMap.put("data", approvals);

			return dataMap;
		}
		
		
		List<BpmIdentity> identities;
		
		// With no records, the node's assigned identities are returned instead and hasApproval
		// stays false.
		if (BeanUtils.isEmpty(bpmInst)) {
			identities = bpmIdentityService.getHisByNode(instId, nodeId);
		} else {
			identities = bpmIdentityService.getByNode(instId, nodeId, true);
		}
		
		// If there are no identities either, the map holds only hasApproval false and no data key.
		return putIdentities(dataMap, identities);
	}
	
	/**
	 * 根据动态属性寻找审批信息
	 * @param instId
	 * @param nodeId
	 * @return
	 */
	@Deprecated
	public Map<String, Object> getNodeApprovalMapRun(String instId, String nodeId) {
		// Same idea as getNodeApprovalMap but running data only, with qualifier records checked
		// before auditor records.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		List<IBpmTaskApproval> approvals = new ArrayList<IBpmTaskApproval>();
		List<IBpmTaskApproval> qualifiersApproves;
		List<IBpmTaskApproval> auditorApproves;
		
		dataMap.put("hasApproval", false);
		
		BpmInstPo bpmInst = bpmInstRepository.get(instId);
		IBpmNodeDefine nodeDefine = null;
		
		// Without a running instance the node definition stays null, so only showAll decides the
		// mode.
		if (BeanUtils.isNotEmpty(bpmInst)) {
			nodeDefine = bpmDefineReader.getNode(bpmInst.getProcDefId(), nodeId);
		}
		
		boolean showAll = Boolean.valueOf(AppUtil.getProperty("bpm.graph.option.show.all", "true"));
		
		// Qualifier records come first here, so when show.all is false they win over auditor
		// records.
		qualifiersApproves = findByInstNodeId(instId, nodeId, false);
		
		if (BeanUtils.isNotEmpty(qualifiersApproves)) {
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, qualifiersApproves, false);
			} else {
				approvals.addAll(toApprovals(qualifiersApproves, false));
			}
		}
		auditorApproves = findByInstNodeId(instId, nodeId, true);
		
		if (BeanUtils.isNotEmpty(auditorApproves)) {
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, auditorApproves, true);
			} else {
				approvals.addAll(toApprovals(auditorApproves, true));
			}
		}
		
		// 所有审批信息
		if ((showAll || (nodeDefine instanceof SignNodeDefine)) && BeanUtils.isNotEmpty(approvals)) {
			dataMap.put("hasApproval", true);
			dataMap.put("data", approvals);
			
			return dataMap;
		}
		
		
		List<BpmIdentity> identities = bpmIdentityService.getByNode(instId, nodeId, true);
		
		return putIdentities(dataMap, identities);
	}
	
	/**
	 * 根据实例ID名称加载审批历史 以静态方式加载
	 * @param instId
	 * @param nodeId
	 * @return
	 */
	@Deprecated
	public Map<String, Object> getNodeApprovalMapHis(String instId, String nodeId) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		List<IBpmTaskApproval> approvals = new ArrayList<IBpmTaskApproval>();
		List<IBpmTaskApproval> qualifiersApproves;
		List<IBpmTaskApproval> auditorApproves;
		
		dataMap.put("hasApproval", false);
		
		// History-only variant; it uses the same order and fallback as getNodeApprovalMapRun.
		BpmInstHisPo bpmInstHis = bpmInstHisRepository.get(instId);
		IBpmNodeDefine nodeDefine = null;
		
		if (BeanUtils.isNotEmpty(bpmInstHis)) {
			
			nodeDefine = bpmDefineReader.getNode(bpmInstHis.getProcDefId(), nodeId);
		}
		
		boolean showAll = Boolean.valueOf(AppUtil.getProperty("bpm.graph.option.show.all", "true"));
		
		qualifiersApproves = findHisByInstNodeId(instId, nodeId, false);
		
		if (BeanUtils.isNotEmpty(qualifiersApproves)) {
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, qualifiersApproves, false);
			} else {
				approvals.addAll(toApprovals(qualifiersApproves, false));
			}
		}
		auditorApproves = findHisByInstNodeId(instId, nodeId, true);
		
		if (BeanUtils.isNotEmpty(auditorApproves)) {
			if (!showAll && !(nodeDefine instanceof SignNodeDefine)) {
				return putApprovals(dataMap, auditorApproves, true);
			} else {
				approvals.addAll(toApprovals(auditorApproves, true));
			}
		}
		

		// 所有审批信息
		if ((showAll || (nodeDefine instanceof SignNodeDefine)) && BeanUtils.isNotEmpty(approvals)) {
			dataMap.put("hasApproval", true);
			dataMap.put("data", approvals);

			return dataMap;
		}
		
		List<BpmIdentity> identities = bpmIdentityService.getHisByNode(instId, nodeId);
		
		return putIdentities(dataMap, identities);
	}

	// 返回审批人或者指定接受人
	private static Map<String, Object> putIdentities(Map<String, Object> dataMap,List<BpmIdentity> identities) {
		// The map is returned unchanged when there are no identities, so callers may find no data
		// key.
		if (BeanUtils.isEmpty(identities)) {
			return dataMap;
		}
		List<Map<String, Object>> data = new ArrayList<>();
		for (BpmIdentity bpmIdentity : identities) {
			Map<String, Object> dataPiece = new HashMap<>();
			dataPiece.put("id", bpmIdentity.getId());
			dataPiece.put("name", bpmIdentity.getName());
			// Employees keep the type employee; every other identity reports its group type.
			dataPiece.put("type",
					bpmIdentity.getType().equals("employee") ? "employee" : bpmIdentity.getGroupType());
			data.add(dataPiece);
		}
		dataMap.put("data", data);
		return dataMap;
	}

	private Map<String, Object> putApprovals(Map<String, Object> dataMap, List<IBpmTaskApproval> approvals,
			boolean isAuditor) {
		// Used for early returns, so data holds one list only.
		dataMap.put("hasApproval", true);
		dataMap.put("data", toApprovals(approvals, isAuditor));
		return dataMap;
	}

	/**
	 * @param isAuditor 是否需要在此解析执行人
	 * @param approves
	 * @return
	 */
	private static List<IBpmTaskApproval> toApprovals(List<IBpmTaskApproval> approves, boolean isAuditor) {
		// Returns a new list holding the same record objects; with isAuditor, their executors are
		// parsed in place.
		List<IBpmTaskApproval> approvals = new ArrayList<IBpmTaskApproval>();
		for (IBpmTaskApproval approve : approves) {
			if (isAuditor) {
				approve.setQualifiedExecutor(parseQualifiedExecutors(approve.getQualfieds()));
			}
			approvals.add(approve);
		}
		return approvals;
	}

	private static List<QualifiedExecutor> parseQualifiedExecutors(String qualifieds) {
		// Anything that JsonUtil does not accept as a JSON array gives null, not an empty list.
		if (!JsonUtil.isJsonArray(qualifieds)) {
			return null;
		}

		JSONArray qualifiedObjs = JSONArray.fromObject(qualifieds);
		
		List<QualifiedExecutor> executors = new ArrayList<QualifiedExecutor>();
		for (int i = 0; i < qualifiedObjs.size(); i++) {
			JSONObject obj = qualifiedObjs.getJSONObject(i);
			String type = obj.getString("type");
			String qualFieldId = obj.getString("id");
			// The display name falls back to the id when the entry has no name key.
			String name = obj.has("name") ? obj.getString("name") : qualFieldId;
			QualifiedExecutor qualifiedUser = new QualifiedExecutor(type, qualFieldId, name);
			executors.add(qualifiedUser);
		}
		return executors;
	}

	@Override
	public void create(IBpmTaskApproval approval) {
		// Copies only the listed fields from the incoming approval; its other fields, including
		// any status, are ignored.
		BpmApprovePo bpmApprovePo = new BpmApprovePo();
		bpmApprovePo.setTaskName(approval.getTaskName());
		bpmApprovePo.setTaskKey(approval.getTaskKey());
		bpmApprovePo.setProcDefId(approval.getProcDefId());
		bpmApprovePo.setProcInstId(approval.getProcInstId());
		bpmApprovePo.setSupInstId(approval.getSupInstId());
		bpmApprovePo.setCreateTime(approval.getCreateTime());
		bpmApprovePo.setCompleteTime(approval.getCompleteTime());
		bpmApprovePo.setQualfieds(approval.getQualfieds());
		bpmApprovePo.setQualifiedExecutor(approval.getQualifiedExecutor());
		bpmApprovePo.setAuditor(approval.getAuditor());
		bpmApprovePo.setAuditorName(approval.getAuditorName());
		// Records made here always get the auto-task status.
		bpmApprovePo.setStatus(NodeStatus.AUTOTASK.getKey());
		
		// A per-call domain instance; the injected field used by updateByVo is left as it is.
		BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(bpmApprovePo);
		// The domain object built from the record does the actual save.
		bpmApproveDomain.create();
	}
	
}
