/*
 * Finds the participants of a process node or task. Node queries load the instance record, read
 * its variables from the native engine by the BPMN instance id, and collect the plugin contexts of
 * the node in its process definition. Both are then passed to the user query plugin helper. Task
 * queries return the task owner as a single employee identity when one is set. Otherwise they
 * convert each assignment record of the task through the identity converter.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.service.BpmIdentityService;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstHisPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 任务、流程的 参与人获取，历史/当前活动任务
 * 
 */
@Service
public class BpmIdentityServiceImpl implements BpmIdentityService {
	@Resource
	private NatProInstService natProInstService;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private BpmInstHisRepository bpmInstHisRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private IUserPluginQueryHelper userQueryPluginHelper;
	@Resource
	private BpmTaskQueryDao bpmTaskQueryDao;
	@Resource
	private BpmIdentityConverter bpmIdentConverter;
	@Resource
	private BpmTaskAssignRepository bpmTaskAssignRepository;


	/**
	 * Uses false for the notsend flag.
	 */
	public List<BpmIdentity> getByNode(String instId,String nodeId) {
		return getByNode(instId, nodeId, false);
	}

	@Override
	public List<BpmIdentity> getByNode(String instId,String nodeId,boolean notsend) {
		BpmInstPo bpmInst = bpmInstRepository.get(instId);
		String actInstId = bpmInst.getBpmnInstId();
		Map<String, Object> variables = getVariables(actInstId);
		variables.put("prevrew", notsend);
		List<IBpmPluginContext> contexts = getNodePluginContexts(bpmInst.getProcDefId(), nodeId);	
		return userQueryPluginHelper.query(contexts, variables);
	}
	
	@Override
	public List<BpmIdentity> getHisByNode(String instId,String nodeId) {
		// Reads the historic instance and historic variables instead; unlike the running case
		// there is no empty-map fallback and no "prevrew" entry.
		BpmInstHisPo bpmInstHisPo = bpmInstHisRepository.get(instId);
		String actInstId = bpmInstHisPo.getBpmnInstId();
		Map<String, Object> variables = natProInstService.getHisVariables(actInstId);
		List<IBpmPluginContext> contexts = getNodePluginContexts(bpmInstHisPo.getProcDefId(), nodeId);	
		return userQueryPluginHelper.query(contexts, variables);
	}
	
	/**
	 * Replaces empty engine variables with a new HashMap so callers can add entries to it.
	 */
	private Map<String, Object> getVariables(String actInstId) {
		Map<String, Object> variables = natProInstService.getVariables(actInstId);
		if(BeanUtils.isEmpty(variables)){//不存在变量时默认以空项替代
			variables = new HashMap<String, Object>();
		}
		return variables;
	}
	
	/**
	 * Only user task and sign nodes carry plugin contexts here; any other node type, or a node the
	 * reader does not find, gives an empty list, so the helper is queried with no contexts.
	 */
	private List<IBpmPluginContext> getNodePluginContexts(String procDefId,String nodeId){
		IBpmNodeDefine node = bpmDefineReader.getNode(procDefId, nodeId);
		if(node instanceof UserTaskNodeDefine || node instanceof SignNodeDefine){
			return node.getBpmPluginContextList();
		}else{
			return Collections.emptyList();
		}
	}
	
	/**
	 * Takes the same inputs as getByNode without the flag, but asks the helper for user maps
	 * instead of identities.
	 */
	public List<Map<String,String>> getUsersByNode(String instId, String nodeId) {
		BpmInstPo bpmInst = bpmInstRepository.get(instId);
		String actInstId = bpmInst.getBpmnInstId();
		Map<String, Object> variables = getVariables(actInstId);
		List<IBpmPluginContext> contexts = getNodePluginContexts(bpmInst.getProcDefId(), nodeId);
		return userQueryPluginHelper.queryUsers(contexts, variables);
	}

	/**
	 * Takes the task's own id; the overload below takes the engine task id and finds the task
	 * through getByRelateTask.
	 */
	public List<BpmIdentity> getByTask(String taskId){
		BpmTaskPo bpmTask = bpmTaskQueryDao.get(taskId);
		return getByBpmTask(bpmTask);
	}
	
	public List<BpmIdentity> getByBpmTask(String actTaskId){
		IBpmTask bpmTask = bpmTaskQueryDao.getByRelateTask(actTaskId);
		return this.getByBpmTask(bpmTask);
	}
	
	@Override
	public List<BpmIdentity> getByBpmTask(IBpmTask bpmTask){
		List<BpmIdentity> bpmIdentities = new ArrayList<BpmIdentity>();
		if(!StringValidator.isZeroEmpty(bpmTask.getOwnerId())){// 个人所有权任务
			// When an owner is set, the assignment records are not read; for example, owner u1
			// gives only [employee u1], even if the task is also assigned to a group.
			BpmIdentity ident = bpmIdentConverter.convert("employee", bpmTask.getOwnerId());
			bpmIdentities.add(ident);
		} else {
			List<BpmTaskAssignPo> assignPoList = bpmTaskAssignRepository.getByTask(bpmTask.getId());
			bpmIdentities = this.convertAssignees(assignPoList);
		}
		return bpmIdentities;
	}
	
	private List<BpmIdentity> convertAssignees(List<BpmTaskAssignPo> pos) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		for(BpmTaskAssignPo po : pos){
			// Each assignment row becomes one identity from its type and executor, in the order
			// the repository returns them.
			BpmIdentity identity = bpmIdentConverter.convert(po.getType(), po.getExecutor());
			list.add(identity);
		}
		return list;
	}
	
	@Override
	public List<BpmIdentity> getListByBpmTask(IBpmTask bpmTask){
		List<BpmTaskAssignPo> assignPoList = bpmTaskAssignRepository.getByTask(bpmTask.getId());
		return this.convertAssigneeList(assignPoList);
	}
	
	private List<BpmIdentity> convertAssigneeList(List<BpmTaskAssignPo> pos) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		for(BpmTaskAssignPo po : pos){
			BpmIdentity identity = bpmIdentConverter.convert(po.getType(), po.getExecutor());
			list.add(identity);
		}
		return list;
	}
}
