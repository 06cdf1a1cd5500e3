/*
 * Manages a process instance record and its removal, status changes, enable flag and history copy.
 * Removal works on a whole instance tree. It climbs to the top instance and collects the ids below
 * it. It then deletes approvals, assignees, tasks, sign records and task changes for those ids
 * through the other domain objects, followed by the instance rows, and finally the engine
 * execution rows found through each instance's engine id. Status changes to suspended or running
 * also build an operation log entry. Methods without an id argument act on the id held by this
 * prototype-scoped object.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstHisQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Scope("prototype")
public class BpmInst extends AbstractDomain<String, BpmInstPo> {
	@Resource
	private BpmInstDao bpmInstDao;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmTaskChangeRepository bpmTaskChangeRepository;
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private BpmInstHisQueryDao bpmInstHisQueryDao;
	@Resource
	private ActExecution actExecutionDomain;
	@Resource
	private BpmApprove bpmApproveDomain;
	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;

	@Override
	protected void init() {
		// Registers the injected DAO as the base DAO, so the inherited delete and update calls
		// used below write through it.
		setDao(bpmInstDao);
	}

	public void remove() {
		remove(getId());
	}

	/**
	 * 1.判断该实例是草稿还是其他 <br>
	 * 2.根据实例id查询主流程实例 <br>
	 * 3.查询该主流程下的所有子流程id(包括自己)<br>
	 * 4.根据子流程id获得子实例id <br>
	 * 5.根据子流程实例id删除实例 任务 意见 <br>
	 * 6.删除执行堆栈(因为可能存在当流程实例挂起时.执行堆栈中仍然存在数据) <br>
	 * 7.通过主流程实例的执行堆栈id删除执行堆栈数据
	 * 
	 * @param instId
	 */
	public void remove(String instId) {
		// A draft instance is deleted alone, with no tree walk and no execution cleanup; any other
		// status removes the whole tree from the top instance down.
		BpmInstPo po = bpmInstQueryDao.get(instId);
		// 草稿状态则直接删除
		if (ProcInstStatus.STATUS_DRAFT.getKey().equals(po.getStatus())) {
			super.delete(instId);
		} else {
			String topInstId;
			IBpmProcInst topBpmProcInst = bpmInstRepository.getTopBpmProcInst(instId);
			topInstId = topBpmProcInst.getId();
			// 查询所有子实例
			List<String> childIds = bpmInstRepository.findIdsByParentId(topInstId, true);
			// Maps the tree's BPM ids to engine instance ids; an empty result aborts with the list
			// of BPM ids in the message before anything is deleted.
			List<String> procInstIds = bpmInstQueryDao.findInstIdsByIds(childIds);
			if(BeanUtils.isEmpty(procInstIds)) {
				throw new RuntimeException("流程实例数据查找数据失败！数据="+Arrays.toString(childIds.toArray()));
			}
			// Related rows and instance rows are deleted before the execution rows, which are
			// keyed by engine instance id rather than BPM id.
			deleteByInstIds(childIds);
			// 如果流程结束，则获取不到执行堆栈信息
			actExecutionDomain.delByInstList(procInstIds);
			// 执行堆栈中的父数据
			actExecutionDomain.delete(topBpmProcInst.getBpmnInstId());
		}
	}

	private void deleteByInstIds(List<String> instIds) {
		// Approval opinions, assignees, tasks, sign records and task changes are removed for all
		// ids before the instance rows themselves.
		bpmApproveDomain.delByInstList(instIds);
		bpmTaskAssignDomain.delByInst(instIds);
		bpmTaskDomain.delByInst(instIds);
		bpmTaskSignDomain.delByInst(instIds);
		// 调整任务删除
		BpmTaskChange bpmTaskChange = bpmTaskChangeRepository.newInstance();
		bpmTaskChange.delByInst(instIds);
		// 流程删除
		for (String instId : instIds) {
			super.delete(instId);
		}
	}

	@Override
	public void update() {
		BpmInstPo data = getData();
		String status = data.getStatus();
		if (ProcInstStatus.STATUS_END.getKey().equals(status) || ProcInstStatus.STATUS_MANUAL_END.getKey().equals(status)) {
			super.update();
		} else {
			super.update();
		}
	}

	/**
	 * 通过BPMN引擎实例ID更新状态。
	 * 
	 * @param bpmnInstId
	 * @param status
	 */
	public void updateStatusByBpmnInstanceId(String bpmnInstId, String status) {
		bpmInstDao.updateStatusByInstId(bpmnInstId, status);
	}

	/**
	 * 通过BPM实例ID更新状态。
	 * 
	 * @param status
	 */
	public void updateStatusByInstanceId(String status) {
		bpmInstDao.updateStatusById(getId(), status);
	}

	/**
	 * 通过BPMN引擎实例ID更新状态，并记录挂起或恢复的操作日志。
	 * 
	 * @param bpmnInstId
	 * @param status
	 * @param operator
	 * @param note
	 */
	public void updateStatusByBpmnInstanceId(String bpmnInstId, String status, String operator, String note) {
		bpmInstDao.updateStatusByInstId(bpmnInstId, status);
		saveOperLog(status, operator, note, bpmnInstId);
	}

	/**
	 * 通过BPM实例ID更新状态，并记录挂起或恢复的操作日志。
	 * 
	 * @param status
	 * @param operator
	 * @param note
	 */
	public void updateStatusByInstanceId(String status, String operator, String note) {
		String instanceId = getId();
		bpmInstDao.updateStatusById(instanceId, status);
		// The log lookup in saveOperLog is by engine instance id, so the stored record is read
		// back to get that id from the BPM id.
		saveOperLog(status, operator, note, bpmInstQueryDao.get(instanceId).getBpmnInstId());
	}

	private void saveOperLog(String status, String operator, String note, String instId) {
		// Only two statuses are logged: suspended maps to a suspend operation and running to a
		// recover operation; any other status leaves bote null and nothing is recorded.
		BpmOperTypeEnum bote = null;
		if (ProcInstStatus.STATUS_SUSPEND.getKey().equals(status)) {
			bote = BpmOperTypeEnum.SUSPEND;
		} else if (ProcInstStatus.STATUS_RUNNING.getKey().equals(status)) {
			bote = BpmOperTypeEnum.RECOVER;
		}
		if (bote != null) {
			// 保存操作记录
			IBpmProcInst bpmProcInst = bpmInstRepository.getByInstId(instId);
			BpmOperLogPo bpmOperLog = BpmOperLogBuilder.build(bpmProcInst, bote, operator);
			// A non-blank note is appended in parentheses, e.g. content "X" with note "late"
			// becomes "X(late)".
			if (StringUtil.isNotBlank(note)) {
				bpmOperLog.setContent(bpmOperLog.getContent() + "(" + note + ")");
			}
			// The record is handed to ThreadUtil.execute inside a BpmOperLogThread rather than
			// saved through a DAO in this method.
			ThreadUtil.execute(3, new BpmOperLogThread(bpmOperLog));
		}
	}

	/**
	 * 通过流程定义Key更新流程是否有效。
	 * 
	 * @param defKey
	 * @param forbidden
	 */
	public void updForbiddenByDefKey(String defKey, Integer forbidden) {
		bpmInstDao.updateForbiddenByDefKey(defKey, forbidden);
	}

	/**
	 * 通过流程实例ID更新流程是否有效。
	 * 
	 * <P>
	 * 关闭启用流程。
	 * </p>
	 * 
	 * @param forbidden
	 */
	public void updForbiddenByInstId(Integer forbidden) {
		bpmInstDao.updateForbiddenByInstId(getId(), forbidden);
	}

	/**
	 * 删除测试流程实例。
	 * 
	 * <pre>
	 * 1. 获取定义下所有的测试实例。
	 * 2. 循环删除
	 * </pre>
	 * 
	 * @param defKey
	 */
	public void removeTestInstByDefKey(String defKey) {
		// "N" selects the non-formal (test) instances. Each goes through the full remove, so a
		// test child also takes its top instance with it; one already removed with its tree is
		// skipped.
		List<BpmInstPo> pos = bpmInstQueryDao.findByDefKeyFormal(defKey, "N");
		for (BpmInstPo po : pos) {
			if (BeanUtils.isNotEmpty(bpmInstQueryDao.get(po.getId()))) {
				remove(po.getId());
			}
		}
	}

	/**
	 * 批量删除流程实例及其子实例。
	 * 
	 * @param instIds
	 */
	public void removeByIds(String[] instIds) {
		// Each id is handled through its whole top-level tree, as in remove, but with no draft
		// branch and with the execution rows deleted before the related and instance rows.
		if (BeanUtils.isNotEmpty(instIds)) {
			for (String instId : instIds) {
				IBpmProcInst topBpmProcInst = bpmInstRepository.getTopBpmProcInst(instId);
				// An instance already removed with an earlier id's tree is skipped.
				if (BeanUtils.isEmpty(topBpmProcInst)) {
					continue;
				}
				String id = topBpmProcInst.getId();
				// 获取子实例pos
				List<String> childIds = bpmInstRepository.findIdsByParentId(id, true);
				List<String> procInstIds = bpmInstQueryDao.findInstIdsByIds(childIds);
				// 如果流程结束，则获取不到执行堆栈信息
				actExecutionDomain.delByInstList(procInstIds);
				String bpmnInstId = topBpmProcInst.getBpmnInstId();
				actExecutionDomain.delete(bpmnInstId);
				deleteByInstIds(childIds);
			}
		}
	}

	/**
	 * 创建历史记录。
	 * 
	 * @param instanceId
	 */
	public void createHistory(String instanceId) {
		BpmInstPo instPo = bpmInstQueryDao.get(instanceId);
		// An id with no stored instance is ignored; otherwise the whole record is passed to the
		// DAO to create the history entry.
		if (BeanUtils.isNotEmpty(instPo)) {
			bpmInstDao.createHistory(instPo);
		}
	}

	public void update(BpmInstPo bpmInstPo) {
		// Writes the given record directly, without touching the data held by this domain object.
		bpmInstDao.update(bpmInstPo);
	}

}
