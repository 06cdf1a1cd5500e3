/*
 * Lets SignCompleteService decide when a sequential sign loop ends. leave asks the service once,
 * keeps the answer for the current thread, then runs the engine's leave, which calls
 * completionConditionSatisfied; that override only reads the kept answer.
 */
package com.lc.ibps.bpmn.activiti.behavior;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.activiti.model.ActivitiDelegateExecution;
import com.lc.ibps.bpmn.api.service.SignCompleteService;

import org.activiti.engine.impl.bpmn.behavior.AbstractBpmnActivityBehavior;
import org.activiti.engine.impl.bpmn.behavior.SequentialMultiInstanceBehavior;
import org.activiti.engine.impl.pvm.delegate.ActivityExecution;
import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 串行会签：每个实例完成时由 SignCompleteService.isComplete 判定一次会签是否结束。
 */
public class SignSequentialMultiInstanceBehavior extends SequentialMultiInstanceBehavior {

	/**
	 * One behavior object serves every execution of the node, so the answer is held per thread
	 * rather than in a plain field.
	 */
	private final ThreadLocal<Boolean> complete = new ThreadLocal<Boolean>();

	public SignSequentialMultiInstanceBehavior(ActivityImpl activity, AbstractBpmnActivityBehavior innerActivityBehavior) {
		super(activity, innerActivityBehavior);
	}

	@Override
	public void leave(ActivityExecution execution) {
		complete.set(AppUtil.getBean(SignCompleteService.class).isComplete(new ActivitiDelegateExecution(execution)));
		try {
			super.leave(execution);
		} finally {
			complete.remove();
		}
	}

	@Override
	protected boolean completionConditionSatisfied(ActivityExecution execution) {
		// Outside leave, or after the finally block clears it, get() is null and counts as not
		// complete.
		return Boolean.TRUE.equals(complete.get());
	}
}
