/*
 * Handles a call-activity start by creating the child instance record and then rewriting the
 * shared communication variables. It resolves the called definition from the call-activity node's
 * flow key. It then builds a start command for the child that copies the current user and the
 * business key from the parent's bound command. All parent values are read before any variable is
 * overwritten, so the order of the reads and puts matters.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.CallSubProcStartEvent;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateExecution;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.service.impl.BpmProcInstServiceImpl;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 子流程开始事件：在 CallSubProcStartEventListener 设置通讯变量之后，生成子流程实例记录，
 * 把通讯变量中的 instanceId_、parentInstanceId_、processDefId_、subject_ 改为子实例的值（子实例以此为初始变量），
 * 并为子实例绑定命令。
 */
@Service
public class CallSubProcInstEventListener implements ApplicationListener<CallSubProcStartEvent>, Ordered {

	@Resource
	private BpmProcInstServiceImpl bpmProcInstService;
	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private IBpmDefineReader bpmDefineReader;

	/**
	 * Order 6 makes this run after listeners of the same event that have a lower order value. The
	 * communication variables must already be filled when it runs.
	 */
	@Override
	public int getOrder() {
		return 6;
	}

	@Override
	public void onApplicationEvent(CallSubProcStartEvent event) {
		BpmDelegateExecution source = (BpmDelegateExecution) event.getSource();
		Map<String, Object> commuVars = BpmnContextUtil.getCommuVars();
		// Read before the variables are overwritten at the end; afterwards instanceId_ holds the
		// child's id.
		String parentInstId = (String) commuVars.get("instanceId_");
		// Looks up the call-activity node in the parent's definition, using the parent's
		// processDefId_ and the id of the executing node.
		CallActivityNodeDefine node = (CallActivityNodeDefine) bpmDefineReader.getNode((String) commuVars.get("processDefId_"), source.getNodeId());
		// The node's flow key names the definition that the child process runs.
		BpmDefinePo define = (BpmDefinePo) bpmDefineService.getBpmDefinitionByDefKey(node.getFlowKey());

		// The parent's command must already be bound under the parent instance id. Its
		// processInstance transit variable, such as the one AbstractTaskActionHandler.execute
		// stores, supplies the business key.
		ActionCmd parentCmd = BpmnContextUtil.getActionCmd(parentInstId);
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setProcDefId(define.getDefId());
		cmd.setCurUser(parentCmd.getCurUser());
		cmd.setBusinessKey(((IBpmProcInst) parentCmd.getTransitVars("processInstance")).getBizKey());
		// Passing parentInstId links the new instance record to its parent.
		BpmInstPo inst = bpmProcInstService.createProcInst(cmd, define, parentInstId);

		// Overwrites only after all parent values have been read; parentInstanceId_ receives the
		// old instanceId_.
		commuVars.put("instanceId_", inst.getId());
		commuVars.put("parentInstanceId_", parentInstId);
		commuVars.put("processDefId_", define.getDefId());
		commuVars.put("subject_", inst.getSubject());
	}
}
