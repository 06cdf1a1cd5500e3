/*
 * Small helpers used during task handling: converting engine tasks, marking skips on the bound
 * command, publishing no-executor events, and starting the flows configured to trigger from a node
 * action.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.event.NoExecutorEvent;
import com.lc.ibps.bpmn.api.event.NoExecutorModel;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.BpmTaskService;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

import java.util.List;
import java.util.Map;

/**
 * 流程工具：任务转换、跳过标记、无执行人事件、触发流程。
 */
public class BpmUtil {

	/** 引擎任务转为本地任务（BpmTaskPo）。 */
	public static IBpmTask convertTask(BpmDelegateTask delegateTask) {
		return AppUtil.getBean(BpmTaskService.class).convertTask(delegateTask);
	}

	/** 标记任务跳过：所在实例的命令记下跳过类型（传递变量 skipType_），任务完成时审批记录记为跳过。 */
	public static void setTaskSkip(IBpmTask task, String skipType) {
		// A command must be bound for the task's instance, or this fails with a
		// NullPointerException.
		BpmnContextUtil.getActionCmd(task.getProcInstId()).addTransitVars("skipType_", skipType);
	}

	public static void publishNoExecutorEvent(NoExecutorModel model) {
		// The event goes through the application context to any listeners for it.
		AppUtil.publishEvent(new NoExecutorEvent(model));
	}

	/**
	 * 触发流程：启动当前节点为本次动作配置的触发流程，参数把本实例的变量（srcAttr）作为新实例的变量（destAttr）带入。
	 */
	public static void trigerFlow(IbpsTaskFinishCmd cmd) {
		// The command must carry the current task under bpmTask_.
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
		List<BpmTrigerFlowPo> flows = AppUtil.getBean(BpmTrigerFlowRepository.class).findByDefIdAndNodeId(task.getProcDefId(), task.getNodeId());
		if (BeanUtils.isEmpty(flows)) {
			return;
		}
		// Variables are read from engine history once per call, and only when the node has trigger
		// flows.
		Map<String, Object> variables = AppUtil.getBean(NatProInstService.class).getHisVariables(task.getBpmnInstId());
		for (BpmTrigerFlowPo flow : flows) {
			// Only flows whose action equals the action name exactly are started.
			if (!cmd.getActionName().equals(flow.getAction())) {
				continue;
			}
			IbpsProcInstCmd startCmd = new IbpsProcInstCmd();
			// The trigger key goes through the single-argument key lookup; a key with no
			// definition fails here.
			startCmd.setProcDefId(AppUtil.getBean(BpmDefineService.class).getBpmDefinitionByDefKey(flow.getTrigerFlowKey()).getDefId());
			startCmd.setCurUser(cmd.getCurUser());
			if (BeanUtils.isNotEmpty(flow.getBpmTrigerParamPoList())) {
				for (BpmTrigerParamPo param : flow.getBpmTrigerParamPoList()) {
					// A missing source variable puts null under the target name; src "amount" with
					// dest "total" copies amount's value into total.
					startCmd.getVariables().put(param.getDestAttr(), variables.get(param.getSrcAttr()));
				}
			}
			// Each matching flow starts its own instance on the current thread, and that start
			// binds its own command for the new instance.
			AppUtil.getBean(BpmProcInstService.class).startProcInst(startCmd);
		}
	}
}
