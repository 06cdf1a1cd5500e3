/*
 * Handles sign-node operations. Adding sign tasks, setting privileges and storing sign results are
 * forwarded to the task and task-sign domain objects, while a user's privileges on a sign node are
 * computed here. getPrivilege resolves each privilege item's user rules into identities through a
 * user-calculation plugin session built from the given variables and data object. It grants an
 * item's mode when the user, or one of the user's orgs, is among those identities, and a granted
 * ALL replaces every other mode.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.domain.BpmTaskSign;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleQueryHelper;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * 描述:ISignService业务处理类<br/>
 */
@Transactional
public class SignServiceImpl implements SignService {

	/**
	 * Builds the plugin session against which getPrivilege evaluates user rules.
	 */
	@Resource
	private BpmPluginSessionFactory bpmPluginSessionFactory;

	@Resource
	private BpmTaskRepository bpmTaskRepository;
	@Resource
	private BpmTask bpmTaskDomain;
	@Resource
	private BpmTaskSign bpmTaskSignDomain;

	/**
	 * Overload without belowMulti; both overloads forward straight to the task domain object.
	 */
	@Deprecated
	@Override
	public ResultMessage addSignTask(String instId, String nodeId, String[] userIds, String[] orgIds, String msg) {
		return bpmTaskDomain.addSignTask(instId, nodeId, userIds, orgIds, msg);
	}

	@Override
	public ResultMessage addSignTask(String instId, Boolean belowMulti, String nodeId, String[] userIds, String[] orgIds, String msg) {
		return bpmTaskDomain.addSignTask(instId, belowMulti, nodeId, userIds, orgIds, msg);
	}

	@Override
	public List<PrivilegeMode> getPrivilege(String userId, List<String> orgIds, SignNodeDefine define, Map<String, Object> vars, IDataObject data) {
		List<PrivilegeItem> items = define.getPrivilegeList();
		List<PrivilegeMode> privileges = new ArrayList<PrivilegeMode>();
		if (BeanUtils.isEmpty(items)) {
			return privileges;
		}
		// 计算插件权会话。
		BpmUserCalcPluginSession calcSession = bpmPluginSessionFactory.buildBpmUserCalcPluginSession(vars, data);
		// Items without user rules are skipped, and identity types other than employee and org
		// never match. Each item adds its mode at most once, because the inner loop stops at the
		// first match. Example: identities [employee u2, org o1] with userId u1 and orgIds [o1]
		// add the mode through the org match.
		for (PrivilegeItem item : items) {
			if (BeanUtils.isEmpty(item.getUserRuleList())) {
				continue;
			}
			List<BpmIdentity> identities = UserAssignRuleQueryHelper.query(item.getUserRuleList(), calcSession);
			for (BpmIdentity identity : identities) {
				if (identity.getType().equals("employee")) {
					if (identity.getId().equals(userId)) {
						privileges.add(item.getPrivilegeMode());
						break;
					}
				} else if (identity.getType().equals("org") && containsId(orgIds, identity.getId())) {
					privileges.add(item.getPrivilegeMode());
					break;
				}
			}
		}
		keepAllOnly(privileges);
		return privileges;
	}

    /**
     * Returns true when any of the user's org IDs equals the identity ID.
     */
    private static boolean containsId(List<String> orgIds, String id) {
        for (String each : orgIds) {
            if (each.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If ALL is present anywhere, the list is reduced to a single ALL entry, e.g. a list holding
     * another mode and ALL becomes [ALL]. Otherwise the list is left as is, so the same mode
     * granted by two items stays twice.
     */
    private static void keepAllOnly(List<PrivilegeMode> privileges) {
        boolean isContainAll = false;
        for (PrivilegeMode privilege : privileges) {
            if (privilege.equals(PrivilegeMode.ALL)) {
                isContainAll = true;
                break;
            }
        }
        if (isContainAll) {
            privileges.clear();
            privileges.add(PrivilegeMode.ALL);
        }
    }

	/**
	 * The setPrivilege overloads and setSignResult forward unchanged to the task-sign domain
	 * object; they differ only in whether they pass an all-progress flag or a sign counter.
	 */
	@Override
	public void setPrivilege(String taskId, String privilege) {
		bpmTaskSignDomain.setPrivilege(taskId, privilege);
	}

	@Override
	public void setPrivilege(String taskId, String privilege, Boolean allProgress) {
		bpmTaskSignDomain.setPrivilege(taskId, privilege, allProgress);
	}

	@Override
	public void setPrivilege(String taskId, Integer signCounter, String privilege) {
		bpmTaskSignDomain.setPrivilege(taskId, signCounter, privilege);
	}

	@Override
	public void setSignResult(String taskId, Integer signCounter, String signResult) {
		bpmTaskSignDomain.setSignResult(taskId, signCounter, signResult);
	}

}
