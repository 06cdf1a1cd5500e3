/*
 * Runs a JSON list of Groovy conditions against a copy of the process variables and stops at the
 * first script that is not true.
 */
package com.lc.ibps.bpmn.core.helper.identity;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.bpmn.api.identity.IConditionCheck;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

/**
 * 条件判断：条件为 JSON 数组 [{"script":"Groovy 脚本"}, ...]，各脚本以流程变量
 * （有业务数据时再加上以业务对象名为变量名的业务数据）执行，全部为 true 时满足。
 */
@Service
public class ConditionCheckImpl implements IConditionCheck {

	@Resource
	private GroovyScriptEngine groovyScriptEngine;

	@Override
	public boolean check(String conditionJson, IDataObject dataObject, Map<String, Object> vars) {
		// The copy keeps the added business data out of the caller's map. Null vars start an empty
		// map.
		Map<String, Object> scriptVars = vars == null ? new HashMap<String, Object>() : new HashMap<String, Object>(vars);
		if (dataObject != null) {
			// Scripts reach the data under the business object name; the data replaces any
			// variable with that same name.
			scriptVars.put(dataObject.getBoName(), dataObject);
		}
		JSONArray conditions = JSONArray.fromObject(conditionJson);
		for (Object condition : conditions) {
			String script = ((JSONObject) condition).optString("script");
			// Any result other than Boolean.TRUE, null included, fails the check. An empty array
			// returns true.
			if (!Boolean.TRUE.equals(groovyScriptEngine.executeBoolean(script, scriptVars))) {
				return false;
			}
		}
		return true;
	}
}
