/*
 * Runs Groovy script text with variables supplied by the caller. executeObject copies each map
 * entry into a fresh Binding and evaluates the script in a new GroovyShell, so no variables
 * survive between calls.
 */
package com.lc.ibps.base.core.engine.script;

import java.util.Map;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * Groovy 脚本引擎：以给定变量执行脚本。
 */
public class GroovyScriptEngine {

	/** 执行脚本并返回其结果；vars 中每项作为脚本变量。 */
	public Object executeObject(String script, Map<String, Object> vars) {
		Binding binding = new Binding();
		if (vars != null) {
			for (Map.Entry<String, Object> entry : vars.entrySet()) {
				binding.setVariable(entry.getKey(), entry.getValue());
			}
		}
		return new GroovyShell(binding).evaluate(script);
	}

	/** 执行脚本；结果不是布尔值时返回 null。 */
	public Boolean executeBoolean(String script, Map<String, Object> vars) {
		Object result = executeObject(script, vars);
		// A null result, or any result that is not a Boolean such as the string "true", gives null
		// rather than false.
		return result instanceof Boolean ? (Boolean) result : null;
	}
}
