package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.utils.BpmUtil;

import org.springframework.stereotype.Component;

/**
 * 同意、反对处理器：任务按流程正常完成（会签节点由 SignCompleteService 计票），完成后触发流程。
 */
@Component
public class TaskActionApproveHandler extends AbstractTaskActionHandler {

	/** 同意、反对在完成任务前没有要做的处理。 */
	@Override
	public void preActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define) {
	}

	@Override
	public void afterActionHandler(TaskActionPluginSession pluginSession, ITaskActionHandlerDefine define, String comment) {
		BpmUtil.trigerFlow((IbpsTaskFinishCmd) pluginSession.getTaskFinishCmd());
	}

	@Override
	public boolean isNeedCompleteTask() {
		return true;
	}

	@Override
	public ActionType getActionType() {
		return ActionType.APPROVE;
	}
}
