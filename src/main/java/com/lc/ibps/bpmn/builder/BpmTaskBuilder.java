/*
 * Decorates task list rows for a given user. Both build and buildto decide the transfer flag, join
 * the assignees' display names into a comma-separated owner name, and set how many reminders the
 * user has received for the task. build resolves each assignee id as a user and, when no user JSON
 * comes back, as a group whose member names are listed. buildto first lists only user names, then
 * lets a running transfer user and finally any group assignment replace the owner name. The list
 * forms without a user id use the current context user.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.job.ReminderJob;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRecRepository;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 流程任务待办列表管理builder
 */
public class BpmTaskBuilder {
	/**
	 * 创建流程任务待办列表管理list。
	 * @param pos
	 */
	public static void build(List<BpmTaskPo> pos){
		if(BeanUtils.isEmpty(pos)) {
			return;
		}
		for(BpmTaskPo po : pos){
			build(po,ContextUtil.getCurrentUserId());
		}
	}

	/**
	 * 创建流程任务待办列表管理list。
	 * @param pos
	 */
	public static void buildto(List<BpmTaskPo> pos){
		if(BeanUtils.isEmpty(pos)) {
			return;
		}
		for(BpmTaskPo po : pos){
			buildto(po,ContextUtil.getCurrentUserId());
		}
	}
	
	/**
	 * 创建流程任务待办列表管理list。
	 * @param pos
	 */
	public static void build(List<BpmTaskPo> pos,String userId){
		if(BeanUtils.isEmpty(pos)){
			return;
		}
		
		for(BpmTaskPo po : pos){
			build(po,userId);
		}
	}
	
	/**
	 * 流程任务待办列表管理明细
	 * @param po 流程任务待办列表管理对象
	 */
	public static void build(BpmTaskPo po,String userId){
		if(BeanUtils.isEmpty(po))  return;
		
        //是否允许转办,运行中的转办任务,就不允许转办
        IBpmDefineReader defineReader	= AppUtil.getBean(IBpmDefineReader.class);
        // The extended attributes of the task's process definition decide whether transfer is
        // allowed at all.
        BpmDefineAttributes bpmDefineAttributes = defineReader.getBpmProcDefine(po.getProcDefId())
        		.getBpmProcExtendDefine().getExtendAttributes();
        // The flag is only ever set to N here: when there are no attributes, when transfer is
        // disabled, or when a transfer of this task is still running. When transfer is allowed and
        // none is running, the field keeps whatever value the task already had.
        if(BeanUtils.isEmpty(bpmDefineAttributes)){
        	po.setAllowShfit("N");
        }else{
        	if(bpmDefineAttributes.isAllowTransTo()){
        		BpmTaskChangeRepository bpmTaskChangeRepository=AppUtil.getBean(BpmTaskChangeRepository.class);
        		// Any change record for this task in the "running" state means a transfer is
        		// already in progress.
        		List<?> bpmTaskChangeList = bpmTaskChangeRepository.findByTask(po.getId(),"running");
        		if(BeanUtils.isNotEmpty(bpmTaskChangeList)){
        			po.setAllowShfit("N");
        		}
        		
        	}else{
        		po.setAllowShfit("N");
        	}

        }
        //转换执行者
        IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
        BpmTaskReminderRecRepository bpmTaskReminderRecRepository = AppUtil.getBean(BpmTaskReminderRecRepository.class);
        BpmTaskAssignRepository bpmTaskAssignRepository=AppUtil.getBean(BpmTaskAssignRepository.class);
        // Each assignment row names an executor id, which may refer to a user or to a group.
        List<BpmTaskAssignPo> bpmTaskAssignPos =bpmTaskAssignRepository.getByTask(po.getId());
        StringBuilder sb = new StringBuilder();
        if(BeanUtils.isNotEmpty(bpmTaskAssignPos)){
        for (BpmTaskAssignPo bpmTaskAssignPo : bpmTaskAssignPos) {
        	String executor = partyUserService.getByIdJson(bpmTaskAssignPo.getExecutor());
        	// A non-empty reply is treated as a user; if it is not a JSON object, nothing is
        	// appended for that row.
        	if(StringUtil.isNotEmpty(executor)){
        		if (JacksonUtil.isJsonObject(executor)) {
        			sb.append(JacksonUtil.getString(executor, "name"))
        			.append(",");
        		}
        		
        	}else{
        		//转化为组
        		IPartyGroupService partyGroupService=AppUtil.getBean(IPartyGroupService.class);
        		// An empty user reply sends the id to the group service, whose cascade load
        		// includes the member links; every member's user name is appended.
        		String partyGroupJson  = partyGroupService.loadCascade(bpmTaskAssignPo.getExecutor());
        		PartyGroupPo partyGroup = PartyGroupPo.fromJsonString(partyGroupJson);
        		
        		if(JacksonUtil.isNotEmpty(partyGroup)){
        			List<PartyUserGroupPo> partyUserGroupPoList = partyGroup.getPartyUserGroupPoList();
        			for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPoList) {
        				sb.append(partyUserGroupPo.getUserName()).append(",");;
        			}
        			
        		}
        	}
		}
			// Each name is followed by a comma, so the last one is dropped: "A,B," becomes "A,B".
			// With no assignments the owner name is not touched at all.
			if(sb.length() > 0)
				sb.setLength(sb.length()-1);
			po.setOwnerName(sb.toString());
      }
       
      // The reminder count is per task and per user, counting only records of the remind type.
      Integer amount = bpmTaskReminderRecRepository.getAmountByUserTaskId(po.getId(), userId, ReminderJob.REMIND.shortValue());
      po.setRemindTimes(amount);
       
        
	}

	
	
	/**
	 * 创建流程任务待办列表管理list。
	 * @param pos
	 */
	public static void buildto(List<BpmTaskPo> pos,String userId){
		if(BeanUtils.isEmpty(pos)){
			return;
		}
		
		for(BpmTaskPo po : pos){
			buildto(po,userId);
		}
	}
	
	
	
	/**
	 * 流程任务待办列表管理明细
	 * @param po 流程任务待办列表管理对象
	 */
	public static void buildto(BpmTaskPo po,String userId){
		if(BeanUtils.isEmpty(po))  return;
		
		//是否允许转办,运行中的转办任务,就不允许转办
        IBpmDefineReader defineReader	= AppUtil.getBean(IBpmDefineReader.class);
        BpmDefineAttributes bpmDefineAttributes = defineReader.getBpmProcDefine(po.getProcDefId())
        		.getBpmProcExtendDefine().getExtendAttributes();
        if(BeanUtils.isEmpty(bpmDefineAttributes)){
        	po.setAllowShfit("N");
        }else{
        	if(bpmDefineAttributes.isAllowTransTo()){
        		BpmTaskChangeRepository bpmTaskChangeRepository=AppUtil.getBean(BpmTaskChangeRepository.class);
        		List<?> bpmTaskChangeList = bpmTaskChangeRepository.findByTask(po.getId(),"running");
        		if(BeanUtils.isNotEmpty(bpmTaskChangeList)){
        			po.setAllowShfit("N");
        		}
        		
        	}else{
        		po.setAllowShfit("N");
        	}

        }
        //转换执行者
        IPartyEntityService partyUserService = AppUtil.getBean(IPartyEntityService.class);
        BpmTaskReminderRecRepository bpmTaskReminderRecRepository = AppUtil.getBean(BpmTaskReminderRecRepository.class);
        BpmTaskAssignRepository bpmTaskAssignRepository=AppUtil.getBean(BpmTaskAssignRepository.class);
        List<BpmTaskAssignPo> bpmTaskAssignPos =bpmTaskAssignRepository.getByTask(po.getId());
        
        /*==========获取待办人信息==========*/
        if(BeanUtils.isNotEmpty(bpmTaskAssignPos)){
	        // Here a user id that returns no JSON object is simply skipped; groups are handled
	        // later.
	        StringBuilder sb = new StringBuilder();
	        for (BpmTaskAssignPo bpmTaskAssignPo : bpmTaskAssignPos) {
	        	String executor = partyUserService.getByIdJson(bpmTaskAssignPo.getExecutor());
	        		if (JacksonUtil.isJsonObject(executor)) {
	        			sb.append(JacksonUtil.getString(executor, "name"))
	        			.append(",");
	        		}
				
			}
			if(sb.length() > 0){
				sb.setLength(sb.length()-1);
			}
			po.setOwnerName(sb.toString());
        }
        
        /*==========转办获取待办人信息==========*/
        BpmTaskChangeRepository bpmTaskChangeRepository = AppUtil.getBean(BpmTaskChangeRepository.class);
        // Running transfer records come back as maps of user fields; the "id" entry of the last
        // map that has one is kept.
        List<Map<String,String>> bpmTaskChanges = bpmTaskChangeRepository.findUserByTask(po.getId(),"running");
        String changeUserId=null;
        if(BeanUtils.isNotEmpty(bpmTaskChanges)){
        	for (Iterator iterator = bpmTaskChanges.iterator(); iterator.hasNext();){
        		Map<String,String> map = (Map<String,String>)iterator.next();
        		Set<Map.Entry<String, String>> set = map.entrySet();
        		for (Map.Entry<String, String> entry:set){
        			if("id".equals(entry.getKey())){
        				changeUserId=entry.getValue();
        			}	
        		}
        	}
        	// A found transfer user replaces the assignee names, so the row shows the transfer
        	// user instead.
        	String userJson=partyUserService.getByIdJson(changeUserId);
    		// The single name plus a comma is trimmed back to just the name; a transfer user that
    		// is not found (no id, or deleted) leaves the assignee names as they were.
    		if (JacksonUtil.isJsonObject(userJson)) {
    			StringBuilder sb = new StringBuilder();
    			sb.append(JacksonUtil.getString(userJson, "name"))
    			.append(",");
    			if(sb.length() > 0){
    				sb.setLength(sb.length()-1);
    			}
    			po.setOwnerName(sb.toString());
    		}
        }
        
        // Group assignments are applied last, and each one overwrites the owner name. With two
        // groups only the last group's members remain; members X and Y give "X,Y".
        for (BpmTaskAssignPo bpmTaskAssignPo : bpmTaskAssignPos) {
        	if(bpmTaskAssignPo.getType().equals("group")){
        		String executor =  bpmTaskAssignPo.getExecutor();;
        		IPartyGroupService partyGroupService=AppUtil.getBean(IPartyGroupService.class);
        		String  partyGroupJson=partyGroupService.loadCascade(executor);
        		PartyGroupPo partyGroupPo = PartyGroupPo.fromJsonString(partyGroupJson);
        		// A deleted group (not found) is skipped, as in build.
        		if(BeanUtils.isEmpty(partyGroupPo)) continue;
        		List<PartyUserGroupPo> partyUserGroupPoList = partyGroupPo.getPartyUserGroupPoList();
        		StringBuilder sb = new StringBuilder();
        		for (PartyUserGroupPo partyUserGroupPo : partyUserGroupPoList) {
        			sb.append(partyUserGroupPo.getUserName()).append(",");
				}
        		if(sb.length() > 0){
        			sb.setLength(sb.length()-1);
        		}
        		po.setOwnerName(sb.toString());
        	}
		}

        // Counted for the user passed in, so the same task can show different reminder counts to
        // different users.
        Integer amount = bpmTaskReminderRecRepository.getAmountByUserTaskId(po.getId(), userId, ReminderJob.REMIND.shortValue());
        po.setRemindTimes(amount);
        }
}
