/*
 * Rewrites the BPMN model before validation so that multi-instance nodes without a configured
 * collection draw one from a per-node variable. The amended model is then handed to the engine's
 * default validator.
 */
package com.lc.ibps.bpmn.activiti.parse;

import java.util.List;

import org.activiti.bpmn.model.Activity;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.CallActivity;
import org.activiti.bpmn.model.MultiInstanceLoopCharacteristics;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.UserTask;
import org.activiti.validation.ProcessValidator;
import org.activiti.validation.ProcessValidatorFactory;
import org.activiti.validation.ValidationError;
import org.activiti.validation.validator.ValidatorSet;
import org.apache.commons.lang3.StringUtils;

/**
 * 流程校验器：校验前为未配置集合的多实例节点（会签、多实例子流程）补上会签人员变量
 * signUsers_&lt;节点ID&gt; 与元素变量 signUser_&lt;节点ID&gt;，再交给引擎默认的校验器。
 */
public class BpmProcessValidator implements ProcessValidator {

	public static final String SIGN_USERS = "signUsers_";
	public static final String SIGN_USER = "signUser_";

	/**
	 * All validation rules come from this default validator, and getValidatorSets exposes the same
	 * sets.
	 */
	private final ProcessValidator validator = new ProcessValidatorFactory().createDefaultProcessValidator();

	@Override
	public List<ValidationError> validate(BpmnModel bpmnModel) {
		for (Process process : bpmnModel.getProcesses()) {
			for (Activity element : process.findFlowElementsOfType(Activity.class)) {
				MultiInstanceLoopCharacteristics loop = element.getLoopCharacteristics();
				// Only user tasks and call activities qualify, and only when neither a cardinality
				// nor an input data item is set. Example: node sign1 gets input signUsers_sign1
				// and, if it has no element variable, signUser_sign1.
				if ((element instanceof UserTask || element instanceof CallActivity) && loop != null && StringUtils.isEmpty(loop.getLoopCardinality()) && StringUtils.isEmpty(loop.getInputDataItem())) {
					loop.setInputDataItem(SIGN_USERS + element.getId());
					if (StringUtils.isEmpty(loop.getElementVariable())) {
						loop.setElementVariable(SIGN_USER + element.getId());
					}
				}
			}
		}
		// The model is changed in place, so the engine parses the amended loop settings once this
		// returns.
		return validator.validate(bpmnModel);
	}

	@Override
	public List<ValidatorSet> getValidatorSets() {
		return validator.getValidatorSets();
	}
}
