/*
 * Builds and enriches task-change records in two ways: it fills owner and executor display names
 * on existing records through the party entity service, or it creates a new record from a task and
 * the acting user. The list overload hands each element to the single-record enrichment. The
 * three-argument creation overload reads the user from the current context and passes it to the
 * four-argument one.
 */
package com.lc.ibps.bpmn.builder;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.Date;
import java.util.List;

/**
 * 任务变更记录明细表
 * 
 *
 */
public class BpmTaskChangeBuilder {
	
	/**
	 * 多个
	 * @param list
	 */
	public static void build(List<BpmTaskChangePo> list) {
		if (BeanUtils.isEmpty(list)) {
			return;
		}
		for (BpmTaskChangePo item : list) {
			build(item);
		}
	}
	
	/**
	 * 属性赋值
	 * @param po
	 */
	public static void build(BpmTaskChangePo po) {
		if(BeanUtils.isEmpty(po)) {
			return;
		}
		
		// The service is looked up again on every call, so a list of n records makes n lookups,
		// each followed by one or two party queries.
		IPartyEntityService partyEntityService = AppUtil.getBean(IPartyEntityService.class);
		// The owner id is queried without an emptiness check; ownerName changes only when the
		// result is a JSON object and is otherwise left as it was.
		String ownerJson = partyEntityService.getByIdJson(po.getOwnerId());
		if (JacksonUtil.isJsonObject(ownerJson)) {
			po.setOwnerName(JacksonUtil.getString(ownerJson, "name"));
		}
		
		// The executor is optional: with an empty executor id no query is made and executorName
		// keeps its prior value.
		if (BeanUtils.isNotEmpty(po.getExecutorId())) {
			String executorJson = partyEntityService.getByIdJson(po.getExecutorId());
			if (JacksonUtil.isJsonObject(executorJson)) {
				po.setExecutorName(JacksonUtil.getString(executorJson, "name"));
			}
		}
	}
	
	/**
	 * 构建
	 * @param task
	 * @param changeType
	 * @param comment
	 * @return
	 */
	public static BpmTaskChangePo build(BpmTaskPo task, String changeType, String comment) {
		return build(task, changeType, comment, ContextUtil.getCurrentUser());
	}
	
	/**
	 * 构建
	 * @param task
	 * @param changeType
	 * @param comment
	 * @param user
	 * @return
	 */
	public static BpmTaskChangePo build(BpmTaskPo task, String changeType, String comment, User user) {
		// A missing task gives null rather than a record; the user is dereferenced unchecked, so
		// it must be non-null.
		if(BeanUtils.isEmpty(task)) {
			return null;
		}
		BpmTaskChangePo changePo = new BpmTaskChangePo();
		changePo.setOwnerId(user.getUserId());
		changePo.setOwnerName(user.getFullname());
		changePo.setChangeType(changeType);
		// Every new record starts in the "running" status, and its creation time is the moment of
		// this build.
		changePo.setStatus("running");
		changePo.setTaskId(task.getId());
		changePo.setTaskName(task.getName());
		changePo.setTaskSubject(task.getSubject());
		changePo.setNodeId(task.getNodeId());
		changePo.setProcInstId(task.getProcInstId());
		changePo.setCreateTime(new Date());
		changePo.setComment(comment);
		return changePo;
	}
}
