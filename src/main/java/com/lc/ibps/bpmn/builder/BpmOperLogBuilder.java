/*
 * Creates and decorates process operation log records. The decorating build methods take stored
 * entries and fill in the operation type's display name, the creator's full name and the process
 * definition name, falling back to raw ids when a user or definition is not found. The factory
 * build methods each make a new entry with a fresh unique id and the current time, copying
 * instance, definition, node and task fields from a process instance or task. The factories differ
 * in where the option text comes from and how the interpose flag is decided. Each one returns null
 * when given no instance or task.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 描述：流程操作记录管理builder
 */
public class BpmOperLogBuilder {
	private static final Logger logger = LoggerFactory.getLogger(BpmOperLogBuilder.class);

	/**
	 * 流程操作记录管理list。
	 * @param pos
	 */
	public static void build(List<BpmOperLogPo> pos){
		if(BeanUtils.isEmpty(pos)) return;

		for(BpmOperLogPo po : pos){
			build(po);
		}
	}

	/**
	 * 流程操作记录管理明细
	 * @param po
	 */
	public static void build(BpmOperLogPo po){
		if(BeanUtils.isEmpty(po)) return;
		//设置中文名称
		po.setOperTypeName(BpmOperTypeEnum.fromKey(po.getOperType()).getValue());
		
		IPartyUserService userService = AppUtil.getBean(IPartyUserService.class);
		// The user is rebuilt from the JSON the user service returns for the creator id; an empty
		// result is taken as a missing or deleted account.
		User user = DefaultPartyUserPo.fromJsonString2(userService.getByIdJson(po.getCreateBy()));
		
		if(BeanUtils.isEmpty(user)){
			logger.warn("用户不存在或已被删除！");
			// Falling back to the raw id keeps the creator field filled even for users that no
			// longer exist.
			po.setCreator(po.getCreateBy());
		}else{	
			po.setCreator(user.getFullname());
		}
			
		//转换流程定义名称
		BpmDefineService defService = AppUtil.getBean(BpmDefineService.class);
		// Looked up by definition id; when nothing is found the id itself is shown as the name,
		// and the warning names the operation type, id and key.
		IBpmDefine bpmDef = defService.getBpmDefinitionByDefId(po.getProcDefId());
		if(BeanUtils.isEmpty(bpmDef)){
			logger.warn("流程定义不存在或已被删除！{}-{}-{}",po.getOperTypeName(), po.getProcDefId(),po.getProcDefKey());
			po.setProcDefName(po.getProcDefId());
		}else{
			po.setProcDefName(bpmDef.getName());
		}
		
	}	
	/**
	 * 构建日志。
	 * @param bpmProcInst
	 * @param bote
	 * @param userId
	 * @return
	 */
	public static BpmOperLogPo build(IBpmProcInst bpmProcInst ,BpmOperTypeEnum bote,String userId){
		if(BeanUtils.isEmpty(bpmProcInst)) return null;
		
		BpmOperLogPo bpmOperLog = new BpmOperLogPo();
		bpmOperLog.setId(UniqueIdUtil.getId());
		
		bpmOperLog.setProcInstSubject(bpmProcInst.getSubject());
		bpmOperLog.setProcInstId(bpmProcInst.getId());
		bpmOperLog.setProcDefId(bpmProcInst.getProcDefId());
		bpmOperLog.setProcDefKey(bpmProcInst.getProcDefKey());
		// Option and content both carry the enum value; no opinion text is taken from the caller
		// in this variant.
		bpmOperLog.setOption(bote.getValue());
		bpmOperLog.setOperType(bote.getKey());
		// Instance-level entries have no node or task, so both stay null and the interpose flag is
		// fixed at N.
		bpmOperLog.setNodeId(null);
		bpmOperLog.setTaskId(null);
		bpmOperLog.setInterpose("N");
		bpmOperLog.setCreateTime(new Date());
		bpmOperLog.setCreateBy(userId);
		bpmOperLog.setContent(bote.getValue());
		
		return bpmOperLog;
	}
	
	/**
	 * 构建日志。
	 * @param task
	 * @param taskFinishCmd
	 * @return
	 */
	public static BpmOperLogPo build(IBpmTask task,TaskFinishCmd taskFinishCmd){
		if(BeanUtils.isEmpty(task)) return null;
		
		// The command's action name is used as the operation type key, so the logged type follows
		// the action that finished the task.
		BpmOperTypeEnum bote = BpmOperTypeEnum.fromKey(taskFinishCmd.getActionName());
		String interpose = "N";
		// The interpose flag mirrors the command: Y when it reports interpose, otherwise N.
		if(taskFinishCmd.isInterpose()){
			interpose = "Y";
		}

		BpmOperLogPo bpmOperLog = new BpmOperLogPo();
		bpmOperLog.setId(UniqueIdUtil.getId());
		
		bpmOperLog.setProcInstSubject(task.getSubject());
		bpmOperLog.setProcInstId(task.getProcInstId());
		bpmOperLog.setProcDefId(task.getProcDefId());
		bpmOperLog.setProcDefKey(task.getProcDefKey());
		// The option holds the command's approval opinion, while content holds the operation
		// type's value.
		bpmOperLog.setOption(taskFinishCmd.getApprovalOpinion());
		bpmOperLog.setOperType(bote.getKey());
		bpmOperLog.setNodeId(task.getNodeId());
		bpmOperLog.setTaskId(task.getId());
		bpmOperLog.setInterpose(interpose);
		bpmOperLog.setCreateTime(new Date());
		bpmOperLog.setCreateBy(taskFinishCmd.getCurUser());
		bpmOperLog.setContent(bote.getValue());
		
		return bpmOperLog;
	}
	
	public static BpmOperLogPo build(IBpmTask task,BpmOperTypeEnum bote,String userId){
		if(BeanUtils.isEmpty(task)) return null;
		
		// This variant never marks interpose; the flag is always N and the option is the enum
		// value.
		String interpose = "N";

		BpmOperLogPo bpmOperLog = new BpmOperLogPo();
		bpmOperLog.setId(UniqueIdUtil.getId());
		
		bpmOperLog.setProcInstSubject(task.getSubject());
		bpmOperLog.setProcInstId(task.getProcInstId());
		bpmOperLog.setProcDefId(task.getProcDefId());
		bpmOperLog.setProcDefKey(task.getProcDefKey());
		bpmOperLog.setOption(bote.getValue());
		bpmOperLog.setOperType(bote.getKey());
		bpmOperLog.setNodeId(task.getNodeId());
		bpmOperLog.setTaskId(task.getId());
		bpmOperLog.setInterpose(interpose);
		bpmOperLog.setCreateTime(new Date());
		bpmOperLog.setCreateBy(userId);
		bpmOperLog.setContent(bote.getValue());
		
		return bpmOperLog;
	}
	
	public static BpmOperLogPo build(IBpmTask task,BpmOperTypeEnum bote,String content,String userId){
		if(BeanUtils.isEmpty(task)) return null;
		
		String interpose = "N";
        BpmTaskRepository bpmTaskRepository= AppUtil.getBean(BpmTaskRepository.class);
        // Interpose is decided by task candidacy: a user who is not a candidate for this task gets
        // Y, and a candidate gets N.
        boolean isCand=bpmTaskRepository.isCandidate(task.getId(), userId);
        if(!isCand){
		interpose = "Y";
        }
		BpmOperLogPo bpmOperLog = new BpmOperLogPo();
		bpmOperLog.setId(UniqueIdUtil.getId());
		
		bpmOperLog.setProcInstSubject(task.getSubject());
		bpmOperLog.setProcInstId(task.getProcInstId());
		bpmOperLog.setProcDefId(task.getProcDefId());
		bpmOperLog.setProcDefKey(task.getProcDefKey());
		// The caller's content text becomes the option, while the content field still receives the
		// enum value.
		bpmOperLog.setOption(content);
		bpmOperLog.setOperType(bote.getKey());
		bpmOperLog.setNodeId(task.getNodeId());
		bpmOperLog.setTaskId(task.getId());
		bpmOperLog.setInterpose(interpose);
		bpmOperLog.setCreateTime(new Date());
		bpmOperLog.setCreateBy(userId);
		bpmOperLog.setContent(bote.getValue());
		
		return bpmOperLog;
	}
}
