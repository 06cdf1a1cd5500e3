/*
 * Manages users' stock approval phrases. Opinions from finished tasks become phrases, saved once
 * per distinct content through isExist and then save. Other methods look phrases up by action and
 * user, or return the default phrase.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 常用审批语服务。默认语句的 isDefault 为 "Y"。
 */
@Service
public class BpmCommonStatmentServiceImpl implements BpmCommonStatmentService {

	private static final String DEFAULT = "Y";

	@Resource
	private BpmCommonStatmentRepository bpmCommonStatmentRepository;

	/**
	 * 把办理任务时的意见存为当前用户在该动作下的常用语；已有相同内容时不再保存。只有办理任务的命令带意见。
	 */
	@Override
	public void save(ActionCmd actionCmd) {
		// Other commands are ignored, and so is a blank opinion.
		if (!(actionCmd instanceof TaskFinishCmd)) {
			return;
		}
		TaskFinishCmd cmd = (TaskFinishCmd) actionCmd;
		if (StringUtil.isBlank(cmd.getApprovalOpinion())) {
			return;
		}
		BpmCommonStatmentPo po = new BpmCommonStatmentPo();
		po.setContent(cmd.getApprovalOpinion());
		po.setAction(cmd.getActionName());
		po.setUserId(cmd.getCurUser());
		// New phrases start as not default, with a use count of zero.
		po.setIsDefault("N");
		po.setTimes(0);
		// isExist matches on action, user and content; definition and type are null here and are
		// passed on as null.
		if (isExist(po) == null) {
			save(po);
		}
	}

	@Override
	public List<BpmCommonStatmentPo> findByActionAndUser(String actionName, String userId) {
		return bpmCommonStatmentRepository.findByParams(actionName, null, null, userId);
	}

	@Override
	@Deprecated
	public BpmCommonStatmentPo findDefault(String actionName, String userId) {
		return getDefault(actionName, userId);
	}

	@Override
	public BpmCommonStatmentPo getDefault(String actionName, String userId) {
		// When there are several default phrases, the first in repository order is returned; when
		// there are none, the result is null.
		List<BpmCommonStatmentPo> list = bpmCommonStatmentRepository.findCommonByActionIsDefaultId(userId, actionName, null, DEFAULT);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 同一用户、动作、流程定义、类型下内容相同的常用语。
	 */
	@Override
	public BpmCommonStatmentPo isExist(BpmCommonStatmentPo statment) {
		for (BpmCommonStatmentPo po : bpmCommonStatmentRepository.findByParams(statment.getAction(), statment.getDefId(),
				statment.getStatmentType(), statment.getUserId())) {
			// An exact, case-sensitive match; stored phrases without content never match.
			if (po.getContent() != null && po.getContent().equals(statment.getContent())) {
				return po;
			}
		}
		return null;
	}

	@Override
	public void updataTimes(String actionName, String userId, String content) {
		// Runs the update on a new, empty domain object; no record is loaded first.
		bpmCommonStatmentRepository.newInstance().updataTimes(actionName, userId, content);
	}

	/**
	 * 新增或更新，返回主键。
	 */
	@Override
	public String save(BpmCommonStatmentPo statment) {
		BpmCommonStatment domain = bpmCommonStatmentRepository.newInstance(statment);
		// The id is read after save, so a newly inserted phrase returns its assigned id.
		domain.save();
		return domain.getId();
	}
}
