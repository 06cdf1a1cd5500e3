/*
 * Runs task management operations: ending processes from tasks, locking and unlocking tasks, and
 * suspending or resuming the instance behind a task. endProcessByTaskIds handles each
 * comma-separated id in turn. For each one it checks END_PROCESS permission and deletes the tree's
 * executions, assignments and tasks. It marks approvals and the top instance manually ended and
 * archives, then deletes, every instance and its approvals. Finally it logs the operation on a
 * background thread. lock and unlock read the current lock holder first and refuse when the check
 * reports one.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeStatus;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskManagerService;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.domain.ActExecution;
import com.lc.ibps.bpmn.domain.BpmApprove;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskAssign;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmPermissionUtil;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;
import com.lc.ibps.org.service.DefaultPartyUserService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class BpmTaskManagerServiceImpl implements BpmTaskManagerService {
	@Resource
	private ActExecution actExecutionDomain;

	@Resource
	private BpmInstRepository bpmInstRepository;

	@Resource
	private BpmInst bpmInstDomain;

	@Resource
	private BpmTaskRepository bpmTaskRepository;

	@Resource
	private BpmTask bpmTaskDomain;

	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Resource
	private BpmApprove bpmApproveDomain;

	@Resource
	private BpmTaskAssign bpmTaskAssignDomain;

	@Resource
	private BpmTaskSign bpmTaskSignDomain;

	@Resource
	private BpmCommonStatment bpmCommonStatment;
	@Resource
	private BpmProcInstService bpmInstService;
	@Resource
	private DefaultPartyUserService userService;

	@Override
	public void endProcessByTaskIds(String taskIds,  String operType, String content, String userId) throws Exception {

		for (String taskId : StringUtil.split(taskIds, ",")) {
			// A permission failure propagates and stops the remaining ids, unlike a missing top
			// instance, which only skips one id.
			BpmPermissionUtil.validatePression(taskId, ActionType.END_PROCESS.getKey(), userId);

			// 获取当前流程实例的Id
			IBpmTask task = bpmTaskRepository.get(taskId);
			String procInstId = task.getProcInstId();

			BpmInstPo topBpmProcInst = (BpmInstPo) bpmInstRepository.getTopBpmProcInst(procInstId);
			if (BeanUtils.isEmpty(topBpmProcInst)) {
				// Only this id is skipped; the ids after it are still processed.
				continue;
			}

			// These fields are written to storage by the update of the top instance further down.
			topBpmProcInst.setUpdateBy(userId);
			topBpmProcInst.setUpdateTime(new Date());
			topBpmProcInst.setEndTime(new Date());

			String id = topBpmProcInst.getId();

			// 获取解决流程的所有实例逐个删除
			List<String> instIds = this.bpmInstRepository.findIdsByParentId(id, true);

			this.actExecutionDomain.delByInstList(instIds);
			// The task's own instance execution is deleted separately, in addition to the tree
			// list.
			this.actExecutionDomain.delete(procInstId);
			this.bpmTaskAssignDomain.delByInst(instIds);
			this.bpmTaskDomain.delByInst(instIds);

			// 更新待审批记录状态
			bpmApproveDomain.updStatusByWait(procInstId, null, NodeStatus.MANUAL_END.getKey(), userId);
			// 更新流程实例状态
			BpmInst bpmInstDomain = this.bpmInstRepository.newInstance(topBpmProcInst);
			topBpmProcInst.setStatus(ProcInstStatus.STATUS_MANUAL_END.getKey());
			bpmInstDomain.update(topBpmProcInst);

			List<BpmApprovePo> lastEntity = bpmApproveRepository.getByInstNodeId(procInstId, task.getNodeId());
			if (BeanUtils.isNotEmpty(lastEntity)) {
				// Only the last element of the returned list gets content as its opinion.
				BpmApprovePo po = lastEntity.get(lastEntity.size() - 1);
				po.setOpinion(content);
				BpmApprove bpmApproveDomain = bpmApproveRepository.newInstance(po);
				bpmApproveDomain.update();
			}

			// History is archived before the approval rows are deleted, so the records survive in
			// history. Every instance of the tree is ended and goes offline.
			for (String instId : instIds) {
				// Each instance is reloaded by id and set to manual end before its approvals are
				// archived and deleted and the instance itself is moved to history and deleted.
				this.bpmInstRepository.newInstance(this.bpmInstRepository.get(instId)).updateStatusByInstanceId(ProcInstStatus.STATUS_MANUAL_END.getKey());
				this.bpmApproveDomain.archiveHistory(instId);
				this.bpmApproveDomain.delByInstId(instId);

				// 流程实例离线
				this.bpmInstDomain.createHistory(instId);

				this.bpmInstDomain.delete(instId);
			}
			// The status key is passed where the other service passes an action name.
			this.bpmCommonStatment.updataTimes(ProcInstStatus.STATUS_MANUAL_END.getKey(), userId, content);

			BpmOperLogPo po = BpmOperLogBuilder.build(task, BpmOperTypeEnum.MANUAL_END, userId);

			BpmOperLogThread thread = new BpmOperLogThread(po);

			// The content is set after the thread is built but before it runs; the thread holds
			// this same log object, so it writes the content.
			po.setContent(content);

			ThreadUtil.execute(3, thread);

		}

	}

	
	 /**
	  * Uses isLock, which takes no user id, so any non-empty holder rejects the lock, whoever
	  * holds it.
	  */
	 public void lock(String lockUser,String taskId){
		//判断任务是否已锁定，如果被锁定则不能再锁定
        String lockUserId=this.bpmTaskRepository.isLock(taskId);
        if(StringUtil.isNotEmpty(lockUserId)){
        	String lockUserName="未知";
        	User lockUserModel= DefaultPartyUserPo.fromJsonString2(this.userService.getByIdJson(lockUserId));
        	if(!BeanUtils.isEmpty(lockUserModel)){
        		lockUserName=lockUserModel.getFullname();
        	}
        	throw new BaseException("锁定任务失败，任务已被【"+lockUserName+"】锁定！");
        }
        BpmTaskPo bpmTaskPo= this.bpmTaskRepository.get(taskId);
        // The lock user is set on the record before wrapping it, so lock() acts on a record that
        // names the new holder.
        bpmTaskPo.setLockUser(lockUser);
        BpmTask bpmTask=this.bpmTaskRepository.newInstance(bpmTaskPo);
        bpmTask.lock();
	}
	
	 /**
	  * isSuperUser is a Boolean and is unboxed in the check below, so it must not be null.
	  */
	 public void unlock(String userId, Boolean isSuperUser,String taskId){
		
		//非超级用户时，判断任务是否被他人锁定，如果被他人锁定则不能解锁
		if(!isSuperUser){
			String lockUserId=this.bpmTaskRepository.isLockByUserId(taskId,userId);
			if(StringUtil.isNotEmpty(lockUserId)){
        	String lockUserName="未知";
        	User lockUserModel= DefaultPartyUserPo.fromJsonString2(this.userService.getByIdJson(lockUserId));
        	if(!BeanUtils.isEmpty(lockUserModel)){
        		lockUserName=lockUserModel.getFullname();
        	}
        	throw new BaseException("解锁任务失败，任务已被【"+lockUserName+"】锁定！");
			}
		}
        BpmTaskPo bpmTaskPo= this.bpmTaskRepository.get(taskId);
        // The caller is set as lock user on the record before unlock() is called on it.
        bpmTaskPo.setLockUser(userId);
        BpmTask bpmTask=this.bpmTaskRepository.newInstance(bpmTaskPo);
        bpmTask.unlock();

	}

	public void suspendProcess(String taskId){
		BpmTaskPo taskPo = bpmTaskRepository.get(taskId);
		// A missing task fails here, before the instance service is called.
		if(BeanUtils.isEmpty(taskPo)) {
			throw new BaseException("未找到任务！");
		}
		// Suspension applies to the whole engine instance of the task, not just the task.
		bpmInstService.suspendProcInst(taskPo.getBpmnInstId());
	}

	public void recoverProcess(String taskId){
		BpmTaskPo taskPo = bpmTaskRepository.get(taskId);
		if(BeanUtils.isEmpty(taskPo)) {
			throw new BaseException("未找到任务！");
		}
		// Mirrors suspendProcess and resumes the same engine instance.
		bpmInstService.recoverProcInst(taskPo.getBpmnInstId());
	}
}
