package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.activiti.parse.BpmProcessValidator;
import com.lc.ibps.bpmn.api.constant.MultiInstanceType;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.handler.signTask.SignVoteActionHandler;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.transaction.annotation.Transactional;

/**
 * [业务模型]会签<br>
 * 
 * 
 */
@Transactional
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTaskSign extends AbstractDomain<String, BpmTaskSignPo> {
	@Resource
	private BpmTaskSignDao bpmTaskSignDao;
	@Resource
	private BpmTaskSignRepository bpmTaskSignRepository;
	@Resource
	private BpmTaskSignQueryDao bpmTaskSignQueryDao;

	@Override
	protected void init() {
		this.setDao(this.bpmTaskSignDao);
	}

	/**
	 * 删除会签实例。
	 * 
	 * @param instId
	 * 
	 * @param nodeId
	 */
	public void delByInstNode(String instId, String nodeId) {
		this.bpmTaskSignDao.delByInstNode(instId, nodeId);
	}

	/**
	 * 删除会签实例。
	 * 
	 * @param instIds
	 */
	public void delByInst(List<String> instIds) {
		this.bpmTaskSignDao.delByInst(instIds);
	}

	/**
	 * 通过任务ID删除会签实例。
	 * 
	 * @param taskId
	 */
	public void delByTask(String taskId) {
		this.bpmTaskSignDao.delByTask(taskId);
	}

	/**
	 * 会签任务产生时写入会签人的投票记录：并行会签为本实例的会签人；串行会签在第一个任务产生时
	 * 为全部会签人（任务ID为第一个任务的），之后产生的任务把任务ID写到各自的记录上。
	 * 
	 * @param delegateTask
	 * @param task
	 */
	@SuppressWarnings("unchecked")
	public void createSignData(BpmDelegateTask delegateTask, IBpmTask task) {
		MultiInstanceType type = delegateTask.multiInstanceType();
		if (MultiInstanceType.NO.equals(type)) {
			return;
		}
		Integer index = (Integer) delegateTask.getVariable("loopCounter");
		String batch = AppUtil.getBean(SignVoteActionHandler.class).getBatch(task.getExecId(), type);
		if (MultiInstanceType.PARALLEL.equals(type)) {
			createSignData(task, delegateTask.getExecutors().get(0), index, batch, delegateTask.getVariables());
		} else if (index == 0) {
			List<BpmIdentity> signers = (List<BpmIdentity>) delegateTask.getVariable(BpmProcessValidator.SIGN_USERS + task.getNodeId());
			for (int i = 0; i < signers.size(); i++) {
				createSignData(task, signers.get(i), i, batch, delegateTask.getVariables());
			}
		} else {
			setSequentialTaskId(batch, index, task.getTaskId());
		}
	}

	/**
	 * 写入会签人的投票记录（投票前结果为 VoteResult.NO），带上会签人在节点上的特权。
	 * 
	 * @param task
	 * @param signer
	 * @param index 会签人的实例序号
	 * @param batch
	 * @param vars
	 */
	public void createSignData(IBpmTask task, BpmIdentity signer, Integer index, String batch, Map<String, Object> vars) {
		BpmTaskSignPo signPo = bpmTaskSignRepository.getSignData(task, signer);
		signPo.setIndex(index);
		signPo.setBatch(batch);
		bpmTaskSignDao.create(signPo);
		SignNodeDefine define = (SignNodeDefine) AppUtil.getBean(IBpmDefineReader.class).getNode(task.getProcDefId(), task.getNodeId());
		for (PrivilegeMode mode : AppUtil.getBean(SignService.class).getPrivilege(signer.getId(), Collections.<String>emptyList(), define, vars, null)) {
			setPrivilege(task.getTaskId(), index, mode.getKey());
		}
	}

	/**
	 * 串行会签加签：序号 index 起的记录后移，加签人的记录从 index 起依次写入。
	 * 
	 * @param task 当前的会签任务
	 * @param signers
	 * @param index
	 * @param batch
	 * @param vars
	 */
	public void insertSignData(IBpmTask task, List<BpmIdentity> signers, int index, String batch, Map<String, Object> vars) {
		for (BpmTaskSignPo signPo : bpmTaskSignRepository.findByBatch(batch)) {
			if (signPo.getIndex() >= index) {
				signPo.setIndex(signPo.getIndex() + signers.size());
				bpmTaskSignDao.update(signPo);
			}
		}
		for (BpmIdentity signer : signers) {
			createSignData(task, signer, index++, batch, vars);
		}
	}

	/**
	 * 设置处理结果。
	 * 
	 * @param taskId
	 * @param index
	 * @param signResult
	 */
	public void setSignResult(String taskId, Integer index, String signResult) {
		// A sign row must exist for this task and index; the result is overwritten, not appended.
		BpmTaskSignPo signPo = this.bpmTaskSignQueryDao.getByTaskId(taskId, index);
		signPo.setSignResult(signResult);
		this.bpmTaskSignDao.update(signPo);
	}

	/**
	 * 设置权限
	 * 
	 * @param taskId
	 * @param index
	 * @param privilege
	 */
	public void setPrivilege(String taskId, Integer index, String privilege) {
		BpmTaskSignPo signPo = this.bpmTaskSignQueryDao.getByTaskId(taskId, index);
		if (BeanUtils.isEmpty(signPo.getPrivilege())) {
			signPo.setPrivilege(privilege);
		} else {
			// Privileges accumulate as a comma-joined list without a duplicate check, e.g. "a"
			// then "b" gives "a,b", and adding "a" again gives "a,b,a".
			signPo.setPrivilege(signPo.getPrivilege() + "," + privilege);
		}
		this.bpmTaskSignDao.update(signPo);
	}

	/**
	 * 设置权限
	 * 
	 * @param taskId
	 * @param privilege
	 */
	public void setPrivilege(String taskId, String privilege) {
		// Super users skip tasks with no sign row; other users require one.
		setPrivilege(taskId, privilege, ContextUtil.isSuper());
	}

	/**
	 * 设置权限
	 * 
	 * @param taskId
	 * @param privilege
	 * @param skipIfMissing
	 */
	public void setPrivilege(String taskId, String privilege, Boolean skipIfMissing) {
		setPrivilege(taskId, privilege, skipIfMissing, ContextUtil.getCurrentUserId());
	}

	/**
	 * 设置权限
	 * 
	 * @param taskId
	 * @param privilege
	 * @param skipIfMissing
	 * @param userId
	 */
	public void setPrivilege(String taskId, String privilege, Boolean skipIfMissing, String userId) {
		BpmTaskSignPo signPo = this.bpmTaskSignQueryDao.getByTaskId(taskId, userId);
		// skipIfMissing must not be null, because it is unboxed. When it is false, a sign row must
		// exist for the user.
		if (skipIfMissing && BeanUtils.isEmpty(signPo)) {
			return;
		}

		if (BeanUtils.isEmpty(signPo.getPrivilege())) {
			signPo.setPrivilege(privilege);
		} else {
			signPo.setPrivilege(signPo.getPrivilege() + "," + privilege);
		}
		this.bpmTaskSignDao.update(signPo);
	}

	/**
	 * 设置回写会签数据。
	 * 
	 * @param taskId
	 */
	public void vote(String taskId) {
		// In the template data, taskId carries the voter's task id and index the signer's loop
		// counter. The stored row is found by instance, node, index and batch.
		BpmTaskSignPo signTemp = this.getData();
		String instId = signTemp.getInstId();
		String nodeId = signTemp.getNodeId();
		String voterTaskId = signTemp.getTaskId();
		Integer index = signTemp.getIndex();
		String voteResult = signTemp.getVoteResult();
		BpmTaskSignPo bpmTaskSignPo = bpmTaskSignRepository.getByInstNodeIdx(instId, nodeId, index,
				signTemp.getBatch());
		bpmTaskSignPo.setVoteResult(voteResult);

		// A null vote task id is stored as "-1".
		bpmTaskSignPo.setVoteId(taskId != null ? taskId : "-1");
		bpmTaskSignPo.setTaskId(voterTaskId);
		bpmTaskSignPo.setVoteTime(new Date());
		this.bpmTaskSignDao.update(bpmTaskSignPo);
	}

	/**
	 * 设置任务ID。
	 * 
	 * <pre>
	 * 	只有在时顺序会签的时候，才会有需要将新生成的任务id设置到signtask中。
	 * </pre>
	 * 
	 * @param batch
	 * @param index
	 * @param taskId
	 */
	public void setSequentialTaskId(String batch, Integer index, String taskId) {
		// Used for sequential signing. The row found by batch and loop counter
		// receives the newly created task id.
		BpmTaskSignPo signPo = this.bpmTaskSignQueryDao.getByBatchIdx(batch, index);
		signPo.setTaskId(taskId);
		bpmTaskSignDao.update(signPo);
	}
}
