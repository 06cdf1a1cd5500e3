/*
 * Spring repository for task reminder settings that wraps BpmTaskReminderPo rows in domain objects
 * and serves DAO lookups by definition and node. It also works out reminder inputs from other
 * services. wrapNodeForCurFirst orders start and user-task nodes with the current node first.
 * getRelStartTime takes the create or completion time from a node's latest approval record.
 * findUserSetByTask resolves a task's owner or its assigners into user ids, expanding org,
 * position and role identities through the party user service and toUsers.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.domain.BpmTaskReminder;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmApproveRepository;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskReminderRepositoryImpl extends AbstractRepository<String, BpmTaskReminderPo, BpmTaskReminder> implements BpmTaskReminderRepository {
	@Resource
	private BpmTaskReminderQueryDao bpmTaskReminderQueryDao;
	@Resource
	private BpmTaskService bpmTaskService;
	@Resource
	private BpmIdentityExtractService bpmIdentityExtractService;
	@Resource
	private IPartyUserService userService;
	@Resource
	private BpmApproveRepository bpmApproveRepository;

	@Override
	public BpmTaskReminder newInstance() {
		BpmTaskReminderPo bpmTaskReminderPo = new BpmTaskReminderPo();
		BpmTaskReminder bpmTaskReminder = AppUtil.getBean(BpmTaskReminder.class);
		bpmTaskReminder.setData(bpmTaskReminderPo);
		return bpmTaskReminder;
	}

	@Override
	public BpmTaskReminder newInstance(BpmTaskReminderPo po) {
		BpmTaskReminder bpmTaskReminder = AppUtil.getBean(BpmTaskReminder.class);
		bpmTaskReminder.setData(po);
		return bpmTaskReminder;
	}

	@Override
	protected IQueryDao<String, BpmTaskReminderPo> getQueryDao() {
		return bpmTaskReminderQueryDao;
	}

	/**
	 * Keeps only start and user-task nodes in their given order, moving the node whose id equals
	 * curNodeId to the front. For nodes start, A, other, B with B current, the result is B, start,
	 * A. A null or empty list is returned as it is. curNodeId is dereferenced, so it must be
	 * non-null when nodes are present.
	 */
	@Override
	public List<IBpmNodeDefine> wrapNodeForCurFirst(List<IBpmNodeDefine> allUserNodes, String curNodeId) {
		if (null == allUserNodes || allUserNodes.size() == 0) {
			return allUserNodes;
		}

		List<IBpmNodeDefine> curAllUserNodes = new ArrayList<IBpmNodeDefine>();

		for (IBpmNodeDefine node : allUserNodes) {
			if (!NodeType.START.equals(node.getType()) && !NodeType.USERTASK.equals(node.getType())) {
				continue;
			}

			if (curNodeId.equals(node.getNodeId())) {
				// If several nodes share curNodeId, each is inserted at index 0, so the last of
				// them ends up first.
				curAllUserNodes.add(0, node);
			} else {
				curAllUserNodes.add(node);
			}
		}

		return curAllUserNodes;
	}

	@Override
	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId) {
		return bpmTaskReminderQueryDao.findByDefIdAndNodeId(defId, nodeId);
	}

	@Override
	public Date getRelStartTime(String instId, String nodeId, String type) {
		List<BpmApprovePo> list = bpmApproveRepository.getListByInstNodeId(instId, nodeId);
		// The last record in the list is taken as the latest, so the result depends on the order
		// in which getListByInstNodeId returns records.
		BpmApprovePo approve = BeanUtils.isEmpty(list) ? null : list.get(list.size() - 1);
		if (approve != null) {
			// Only "create" selects the create time; any other type, null included, selects the
			// completion time.
			if ("create".equals(type)) {
				return approve.getCreateTime();
			} else {
				return approve.getCompleteTime();
			}
		}
		// When the instance and node have no approval record, the result is null.
		return null;
	}

	@Override
	public Set<String> findUserSetByTask(BpmTaskPo bpmTaskPo) {
		Set<String> userIds = new HashSet<String>();
		String ownerId = bpmTaskPo.getOwnerId();
		// When the owner id passes the isZeroEmpty check, only that id is returned and the
		// assigners are not consulted.
		if (!StringValidator.isZeroEmpty(ownerId)) {
			userIds.add(ownerId);
			return userIds;
		}

		List<BpmIdentity> assigners = bpmTaskService.getTaskAssginer(bpmTaskPo.getTaskId());
		if (BeanUtils.isEmpty(assigners)) {
			return userIds;
		}

		// Assigners are turned into maps with "type" and "id" keys, and the type decides how each
		// id becomes user ids.
		List<Map<String, String>> identities = bpmIdentityExtractService.extractUser(assigners);
		if (BeanUtils.isEmpty(identities)) {
			return userIds;
		}

		for (Map<String, String> map : identities) {
			if ("employee".equals(map.get("type"))) {
				// An employee id is already a user id, and the set drops duplicates reached
				// through several identities.
				userIds.add(map.get("id"));
			} else if ("org".equals(map.get("type")) || "position".equals(map.get("type"))) {
				// Org and position ids are expanded through findByPartyJson; its JSON array text
				// is parsed into party user pos, and their user ids are added.
				List<User> users = toUsers(DefaultPartyUserPo.fromJsonArrayString2(userService.findByPartyJson(map.get("id"), map.get("type"))));
				if (!BeanUtils.isEmpty(users)) {
					for (User user : users) {
						userIds.add(user.getUserId());
					}
				}
			} else if ("role".equals(map.get("type"))) {
				// Role ids are expanded the same way through findByRoleJson; identity types other
				// than these four are skipped.
				List<User> users = toUsers(DefaultPartyUserPo.fromJsonArrayString2(userService.findByRoleJson(map.get("id"))));
				if (!BeanUtils.isEmpty(users)) {
					for (User user : users) {
						userIds.add(user.getUserId());
					}
				}
			}
		}
		return userIds;
	}

	@Override
	public List<BpmTaskReminderPo> findByDefId(String defId) {
		return bpmTaskReminderQueryDao.findByDefId(defId);
	}

	/**
	 * Copies the party user pos into a list typed as User, which compiles because each po is a
	 * User. A null or empty list gives Collections.emptyList, which cannot be modified.
	 */
	private static List<User> toUsers(List<DefaultPartyUserPo> list) {
		if (BeanUtils.isEmpty(list)) {
			return Collections.emptyList();
		}

		List<User> users = new ArrayList<User>();
		for (User user : list) {
			users.add(user);
		}
		return users;
	}
}
