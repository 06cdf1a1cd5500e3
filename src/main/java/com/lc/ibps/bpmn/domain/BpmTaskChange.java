/*
 * Keeps task change records in the database. Each record has a main row and child rows that name
 * its assigned executors. saveCascade writes the current data as the main row and then its
 * executor rows. shift and unshift persist the data, then pass an operation log for the task to
 * ThreadUtil. assign builds one record per owner and reuses this instance by swapping its data
 * before each save. The cascade deletes remove executor rows by change id before removing the main
 * rows.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ThreadUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.builder.BpmOperLogBuilder;
import com.lc.ibps.bpmn.model.BpmOperLogThread;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * [业务模型]代理<br>
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTaskChange extends AbstractDomain<String, BpmTaskChangePo> {
	private BpmTaskChangeDao bpmTaskChangeDao = null;
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao = null;
	private BpmTaskQueryDao bpmTaskQueryDao = null;
	private BpmTaskChangeAssignDao bpmTaskChangeAssignDao = null;

	/**
	 * Fetches the four DAOs from the application context, so these fields stay null until init
	 * runs, and registers the change DAO with setDao.
	 */
	protected void init() {
		this.bpmTaskChangeDao = AppUtil.getBean(BpmTaskChangeDao.class);
		this.bpmTaskChangeQueryDao = AppUtil.getBean(BpmTaskChangeQueryDao.class);
		this.bpmTaskQueryDao = AppUtil.getBean(BpmTaskQueryDao.class);
		this.bpmTaskChangeAssignDao = AppUtil.getBean(BpmTaskChangeAssignDao.class);

		setDao(this.bpmTaskChangeDao);
	}
	
	/**
	 * With a non-empty id, the new flag is set true only when the query DAO finds no row for that
	 * id, and false when one exists. An empty id leaves the flag as it was.
	 */
	@Override
	protected void onSave() {
		if (BeanUtils.isNotEmpty(getId())) {// 默认自动生成的id为空，不为空则判断数据库中是否存在该id的纪录
			setNewFlag(BeanUtils.isEmpty(this.bpmTaskChangeQueryDao.get(getId())));
		}
	}

	/**
	 * 转办。
	 */
	@Deprecated
	public void shift() {
		// This form takes the acting user from the action command that BpmnContextUtil returns for
		// the data's process instance; the String overload takes the user as an argument instead.
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(getData().getProcInstId());
		saveCascade();

		// 添加记录
		addOperLog(BpmOperTypeEnum.SHFIT, actionCmd.getCurUser());
	}

	/**
	 * 转办。
	 * 
	 * @param curUserId
	 */
	public void shift(String curUserId) {
		saveCascade();
		// 添加记录
		addOperLog(BpmOperTypeEnum.SHFIT, curUserId);
	}

	/**
	 * 撤回
	 */
	@Deprecated
	public void unshift() {
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(getData().getProcInstId());
		// Revoking writes only the main row through update(); executor rows are left as stored,
		// unlike shift, which goes through saveCascade.
		update();

		// 添加记录
		addOperLog(BpmOperTypeEnum.REVOKE, actionCmd.getCurUser());
	}

	/**
	 * 撤回
	 */
	public void unshift(String curUserId) {
		update();

		// 添加记录
		addOperLog(BpmOperTypeEnum.REVOKE, curUserId);
	}

	/**
	 * 添加日志。
	 * 
	 * @param type
	 * @param curUserId
	 */
	private void addOperLog(BpmOperTypeEnum type, String curUserId) {
		// 添加记录
		BpmTaskRepository bpmTaskRepository = AppUtil.getBean(BpmTaskRepository.class);
		// The log is built from the task loaded by the data's task id, so the data must carry a
		// task id.
		IBpmTask task = bpmTaskRepository.get(getData().getTaskId());
		BpmOperLogPo operLog = BpmOperLogBuilder.build(task, type, curUserId);
		ThreadUtil.execute(3, new BpmOperLogThread(operLog));
	}

	/**
	 * The main row is saved before its executor rows, which are linked through getId(). Without
	 * delBeforeSave, stored executor rows are kept and the list's rows are added alongside them.
	 */
	public void saveCascade() {
		// 代理
		save();

		//新增或者更新前，清空之前的关联关系
		if(getData().isDelBeforeSave()){
			//前面标识了需要删除，这里删除之前的关联实例。
			this.bpmTaskChangeAssignDao.deleteByMainId(getId());
		}
				
		// 代理指定执行人
		if (BeanUtils.isNotEmpty(getData().getBpmTaskChangeAssignPoList())) {
			for (BpmTaskChangeAssignPo bpmTaskChangeAssignPo : getData().getBpmTaskChangeAssignPoList()) {
				// Each executor is pointed at this change before create, overwriting any
				// taskChangeId it arrived with.
				bpmTaskChangeAssignPo.setTaskChangeId(getId());
				
				this.bpmTaskChangeAssignDao.create(bpmTaskChangeAssignPo);
			}
		}
	}

	/**
	 * 根据id列表批量删除。
	 * 
	 * @param ids
	 */
	public void deleteByIdsCascade(String[] ids) {
		// 删除代理指定人员
		for (String id : ids) {
			// Executor rows go first for every id, and then the main rows go in one deleteByIds
			// call.
			this.bpmTaskChangeAssignDao.deleteByMainId(id);
		}
		// 删除代理
		deleteByIds(ids);
	}

	/**
	 * 任务指定功能。
	 * 
	 * <pre>
	 * 	任务指定功能，将IBpmTask中的人员，根据由于可能存在多人，所以这里会将一个人视为一条代理人的数据。
	 * </pre>
	 * 
	 * @param task
	 * @param assignedIdentitiesMap
	 */
	public void assign(BpmDelegateTask task, Map<String, List<BpmIdentity>> assignedIdentitiesMap) {
		// 任务没有指定的任务的执行人
		if (BeanUtils.isEmpty(assignedIdentitiesMap)) {
			return;
		}

		// One task row, looked up by the delegate task's id, supplies the task, node and instance
		// fields copied into every record built below.
		BpmTaskPo taskPo = this.bpmTaskQueryDao.getByRelateTask(task.getId());

		// Each key becomes the owner of its own assignee record. For two owners holding three and
		// one identities, two change rows and four executor rows are written.
		for (Map.Entry<String, List<BpmIdentity>> entry : assignedIdentitiesMap.entrySet()) {
			// 新建。
			BpmTaskChangePo po = new BpmTaskChangePo();
			// owner
			po.setOwnerId(entry.getKey());
			// 类型：任务指定
			po.setChangeType("assignee");
			// 代理状态：进行中
			po.setStatus("running");

			// bpmTask
			po.setTaskId(taskPo.getId());
			po.setTaskName(taskPo.getName());
			po.setTaskSubject(taskPo.getSubject());

			// taskExecution
			po.setNodeId(taskPo.getNodeId());
			po.setProcInstId(taskPo.getProcInstId());

			po.setCreateTime(new Date());
			po.setComment("默认代理描述");
			// 执行人列表
			List<BpmTaskChangeAssignPo> bpmTaskChangeAssignPoList = new ArrayList<BpmTaskChangeAssignPo>();

			for (BpmIdentity identity : entry.getValue()) {
				BpmTaskChangeAssignPo taskChangeAssignPo = new BpmTaskChangeAssignPo();
				taskChangeAssignPo.setType(identity.getType());
				taskChangeAssignPo.setExecutor(identity.getId());
				bpmTaskChangeAssignPoList.add(taskChangeAssignPo);
			}

			po.setBpmTaskChangeAssignPoList(bpmTaskChangeAssignPoList);

			// 代理人 添加数据
			this.setData(po);
			// The data is replaced with each new record before saving, so after the loop this
			// instance holds the last owner's record.
			this.saveCascade();
		}
	}

	/**
	 * 完成代理任务。
	 * 
	 * @param task
	 */
	public void complete(BpmDelegateTask task) {
		//获取当前登录人。
		String curUserId = ContextUtil.getCurrentUserId();
		//自动完成的用户。
		complete(task, curUserId);
	}

	/**
	 * 通过变更的执行完成时，同步变更状态。
	 * 
	 * @param task
	 * @param curUserId
	 */
	public void complete(BpmDelegateTask task, String curUserId) {
		// A null or empty task is a no-op.
		if (BeanUtils.isEmpty(task)) {
			return;
		}
		this.bpmTaskChangeDao.complete(task.getId(), curUserId, new Date());
	}
	
	public void delByInst(List<String> instIds) {
		if(BeanUtils.isEmpty(instIds)) return;
		
		// All change records of the given instances are loaded so that each one's executor rows
		// can be removed before the change itself.
		List<BpmTaskChangePo> changePos = this.bpmTaskChangeQueryDao.findByInst(instIds);
		
		if(BeanUtils.isEmpty(changePos)) return;
		
		for(BpmTaskChangePo change : changePos) {
			// 删除关联
			this.bpmTaskChangeAssignDao.deleteByMainId(change.getId());
			// 删除主体
			this.delete(change.getId());
		}
	}
}
