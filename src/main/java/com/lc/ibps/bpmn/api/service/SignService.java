/*
 * Countersign operations. Sign tasks can be added to a node for users or orgs, a user's privileges
 * on a sign node can be worked out, and privileges and vote results can be recorded on tasks.
 */
package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.entity.ResultMessage;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;

import java.util.List;
import java.util.Map;

/**
 * 会签服务：加签、特权、结果。
 */
public interface SignService {

	ResultMessage addSignTask(String instId, String nodeId, String[] userIds, String[] orgIds, String msg);

	/**
	 * The same as the overload above, with an added belowMulti flag.
	 */
	ResultMessage addSignTask(String instId, Boolean belowMulti, String nodeId, String[] userIds, String[] orgIds,
			String msg);

	/** 用户在会签节点上的特权。 */
	List<PrivilegeMode> getPrivilege(String userId, List<String> orgIds, SignNodeDefine define,
			Map<String, Object> vars, IDataObject data);

	/**
	 * The overloads below narrow the privilege setting by an allProgress flag or a sign counter.
	 */
	void setPrivilege(String taskId, String privilege);

	void setPrivilege(String taskId, String privilege, Boolean allProgress);

	void setPrivilege(String taskId, Integer signCounter, String privilege);

	void setSignResult(String taskId, Integer signCounter, String signResult);
}
