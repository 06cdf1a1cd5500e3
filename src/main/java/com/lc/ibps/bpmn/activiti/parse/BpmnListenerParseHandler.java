/*
 * Runs after the engine parses each user task, call activity and process, attaching listeners and
 * swapping in the sign behaviors. It relies on the names BpmProcessValidator filled in:
 * NodeUsersListener fills signUsers_<node> on entry, and the engine then reads that collection.
 * Listener objects are created once per handler and shared by every parsed element.
 */
package com.lc.ibps.bpmn.activiti.parse;

import com.lc.ibps.bpmn.activiti.behavior.SignParallelMultiInstanceBehavior;
import com.lc.ibps.bpmn.activiti.behavior.SignSequentialMultiInstanceBehavior;
import com.lc.ibps.bpmn.activiti.listener.CallActivityListener;
import com.lc.ibps.bpmn.activiti.listener.NodeUsersListener;
import com.lc.ibps.bpmn.activiti.listener.SubProcessStartListener;
import com.lc.ibps.bpmn.activiti.listener.TaskEventListener;

import java.util.Arrays;
import java.util.Collection;

import org.activiti.bpmn.model.Activity;
import org.activiti.bpmn.model.BaseElement;
import org.activiti.bpmn.model.CallActivity;
import org.activiti.bpmn.model.MultiInstanceLoopCharacteristics;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.UserTask;
import org.activiti.engine.delegate.ExecutionListener;
import org.activiti.engine.delegate.TaskListener;
import org.activiti.engine.impl.bpmn.behavior.MultiInstanceActivityBehavior;
import org.activiti.engine.impl.bpmn.parser.BpmnParse;
import org.activiti.engine.impl.bpmn.parser.handler.UserTaskParseHandler;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.parse.BpmnParseHandler;

/**
 * 流程定义解析后的处理（引擎的 postBpmnParseHandlers）：
 * <pre>
 * 用户任务：加上创建、完成监听（TaskEventListener）；会签任务（多实例）的完成由 SignCompleteService.isComplete 判定。
 * 调用子流程：加上开始、结束监听（CallActivityListener）。
 * 使用 signUsers_&lt;节点ID&gt; 的多实例节点：进入时计算会签人员（NodeUsersListener）。
 * 流程：子实例开始时带入通讯变量（SubProcessStartListener）。
 * </pre>
 */
public class BpmnListenerParseHandler implements BpmnParseHandler {

	/**
	 * These listeners hold no per-execution state apart from the start flag, so one of each can be
	 * attached to any number of nodes.
	 */
	private final TaskListener taskListener = new TaskEventListener();
	private final ExecutionListener callActivityStartListener = new CallActivityListener(true);
	private final ExecutionListener callActivityEndListener = new CallActivityListener(false);
	private final ExecutionListener nodeUsersListener = new NodeUsersListener();
	private final ExecutionListener subProcessStartListener = new SubProcessStartListener();

	@Override
	public Collection<Class<? extends BaseElement>> getHandledTypes() {
		return Arrays.<Class<? extends BaseElement>>asList(UserTask.class, CallActivity.class, Process.class);
	}

	@Override
	public void parse(BpmnParse bpmnParse, BaseElement element) {
		if (element instanceof Process) {
			// Only executable processes get the start listener, and returning here skips the
			// activity steps below.
			if (((Process) element).isExecutable()) {
				bpmnParse.getCurrentProcessDefinition().addExecutionListener(ExecutionListener.EVENTNAME_START, subProcessStartListener);
			}
			return;
		}
		ActivityImpl activity = bpmnParse.getCurrentScope().findActivity(element.getId());
		MultiInstanceLoopCharacteristics loop = ((Activity) element).getLoopCharacteristics();
		// Matches only when the input data item is exactly signUsers_ followed by this node's id,
		// as BpmProcessValidator writes it; for example, sign1 with signUsers_sign1. The listener
		// is added before the call activity listeners, so on a shared start event it runs first.
		if (loop != null && (BpmProcessValidator.SIGN_USERS + element.getId()).equals(loop.getInputDataItem())) {
			activity.addExecutionListener(ExecutionListener.EVENTNAME_START, nodeUsersListener);
		}
		if (element instanceof CallActivity) {
			activity.addExecutionListener(ExecutionListener.EVENTNAME_START, callActivityStartListener);
			activity.addExecutionListener(ExecutionListener.EVENTNAME_END, callActivityEndListener);
			// Call activities stop here: they get no task listeners and keep the engine's
			// multi-instance behavior.
			return;
		}
		// This is the task definition prepared by UserTaskParseHandler; both events go to the same
		// listener, which tells them apart by event name.
		TaskDefinition taskDefinition = (TaskDefinition) activity.getProperty(UserTaskParseHandler.PROPERTY_TASK_DEFINITION);
		taskDefinition.addTaskListener(TaskListener.EVENTNAME_CREATE, taskListener);
		taskDefinition.addTaskListener(TaskListener.EVENTNAME_COMPLETE, taskListener);
		if (loop != null) {
			// The engine has already built its own multi-instance behavior. The sign behavior
			// reuses that behavior's inner behavior and copies the cardinality and collection
			// settings, because a newly built behavior starts without them.
			MultiInstanceActivityBehavior engineBehavior = (MultiInstanceActivityBehavior) activity.getActivityBehavior();
			MultiInstanceActivityBehavior signBehavior = loop.isSequential()
					? new SignSequentialMultiInstanceBehavior(activity, engineBehavior.getInnerActivityBehavior())
					: new SignParallelMultiInstanceBehavior(activity, engineBehavior.getInnerActivityBehavior());
			signBehavior.setLoopCardinalityExpression(engineBehavior.getLoopCardinalityExpression());
			signBehavior.setCollectionExpression(engineBehavior.getCollectionExpression());
			signBehavior.setCollectionVariable(engineBehavior.getCollectionVariable());
			signBehavior.setCollectionElementVariable(engineBehavior.getCollectionElementVariable());
			signBehavior.setCollectionElementIndexVariable(engineBehavior.getCollectionElementIndexVariable());
			// From here on, the node's loop runs under the sign behavior.
			activity.setActivityBehavior(signBehavior);
		}
	}
}
