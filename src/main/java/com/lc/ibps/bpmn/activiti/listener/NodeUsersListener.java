/*
 * Works out the people for a multi-instance node as it is entered and stores them under the
 * collection name the engine reads. notify runs the lookup once, on the outer execution. find is
 * also used by ActivitiDelegateTask for plain tasks, and it takes the instance id and the
 * definition id from the variables map.
 */
package com.lc.ibps.bpmn.activiti.listener;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.activiti.parse.BpmProcessValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;

/**
 * 多实例节点（会签、多实例子流程）进入时，把节点人员写入会签人员变量 signUsers_&lt;节点ID&gt;，
 * 引擎按它创建各实例。
 */
public class NodeUsersListener implements ExecutionListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void notify(DelegateExecution execution) {
		// 只在多实例的外层执行上计算一次，各实例的开始事件带有 loopCounter
		if (execution.getVariableLocal("loopCounter") != null) {
			return;
		}
		// Example: node sign1 with two resolved users yields variable signUsers_sign1 holding a
		// two-element list.
		List<BpmIdentity> users = find(execution.getCurrentActivityId(), execution.getVariables());
		// A null or empty result sets nothing, so the variable keeps any value it already had.
		if (BeanUtils.isNotEmpty(users)) {
			// A fresh ArrayList keeps the stored value apart from the command's or the plugin's
			// own list.
			execution.setVariable(BpmProcessValidator.SIGN_USERS + execution.getCurrentActivityId(), new ArrayList<BpmIdentity>(users));
		}
	}

	/**
	 * 节点人员：当前命令为节点指定的身份，其次为传递变量 bpm_node_users_ 中该节点的人员，
	 * 都没有时按节点配置的人员插件计算。
	 */
	@SuppressWarnings("unchecked")
	public static List<BpmIdentity> find(String nodeId, Map<String, Object> variables) {
		// The command is looked up by the instanceId_ variable; when no command is bound, only the
		// plugin query below runs.
		ActionCmd cmd = BpmnContextUtil.getActionCmd((String) variables.get("instanceId_"));
		if (cmd != null) {
			if (BeanUtils.isNotEmpty(cmd.getBpmIdentities()) && BeanUtils.isNotEmpty(cmd.getBpmIdentities().get(nodeId))) {
				return cmd.getBpmIdentities().get(nodeId);
			}
			Map<String, List<BpmIdentity>> nodeUsers = (Map<String, List<BpmIdentity>>) cmd.getTransitVars("bpm_node_users_");
			if (BeanUtils.isNotEmpty(nodeUsers) && BeanUtils.isNotEmpty(nodeUsers.get(nodeId))) {
				return nodeUsers.get(nodeId);
			}
		}
		// The node definition is found through processDefId_ from the variables, and the whole
		// variables map is handed to the plugins.
		IBpmNodeDefine node = AppUtil.getBean(IBpmDefineReader.class).getNode((String) variables.get("processDefId_"), nodeId);
		return AppUtil.getBean(IUserPluginQueryHelper.class).query(node.getBpmPluginContextList(), variables);
	}
}
