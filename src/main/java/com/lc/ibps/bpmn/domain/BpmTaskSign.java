package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;
import com.lc.ibps.bpmn.repository.BpmTaskSignRepository;

import java.util.Date;
import java.util.List;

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
		// In the template data, taskId carries the voter's user id and index carries the vote
		// count. The stored row is found by instance, node, vote count and batch.
		BpmTaskSignPo signTemp = this.getData();
		String instId = signTemp.getInstId();
		String nodeId = signTemp.getNodeId();
		String userId = signTemp.getTaskId();
		Integer voteCount = signTemp.getIndex();
		String voteResult = signTemp.getVoteResult();
		BpmTaskSignPo bpmTaskSignPo = bpmTaskSignRepository.getByInstNodeIdx(instId, nodeId, voteCount,
				signTemp.getBatch());
		bpmTaskSignPo.setVoteResult(voteResult);

		// A null vote task id is stored as "-1".
		bpmTaskSignPo.setVoteId(taskId != null ? taskId : "-1");
		bpmTaskSignPo.setTaskId(userId);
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
	 * @param parentTaskId
	 * @param voteCount
	 * @param taskId
	 */
	public void setSequentialTaskId(String parentTaskId, Integer voteCount, String taskId) {
		// Used for sequential signing. The row found by parent task id and vote count receives the
		// newly created task id.
		BpmTaskSignPo signPo = this.bpmTaskSignQueryDao.getByBatchIdx(parentTaskId, voteCount);
		signPo.setTaskId(taskId);
		bpmTaskSignDao.update(signPo);
	}
}
