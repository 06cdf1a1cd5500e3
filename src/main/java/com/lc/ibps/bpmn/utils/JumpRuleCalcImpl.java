/*
 * Evaluates jump rules in list order with the Groovy engine and returns the target node of the
 * first rule whose condition is true. Conditions that return null are logged and skipped, and an
 * empty string means no rule matched.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JumpRuleCalcImpl implements JumpRuleCalc {

	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Injected Groovy engine; each rule condition runs as a script against the supplied variables.
	 */
	@Resource
	private GroovyScriptEngine groovyScriptEngine;
	
	@Override
	public String eval(List<? extends IJumpRule> ruleList, Map<String, Object> vars) {
		
		for (IJumpRule jumpRule : ruleList) {
			String condition = jumpRule.getCondition();
			Boolean result = groovyScriptEngine.executeBoolean(condition, vars);
			
			if(result == null){
				logger.warn("条件表达式返回为空，请使用return 语句返回boolean 值!返回条件为："+condition+"||参数："+vars);
				continue;
			}
			
			if(result.booleanValue() == true){
				return jumpRule.getTargetNode();
			}
		}
		return "";
	}

}
