package com.lc.ibps.bpmn.api.identity;

import com.lc.ibps.api.bo.model.IDataObject;

import java.util.Map;

/**
 * 条件判断（如代理条件）。
 */
public interface IConditionCheck {

	/**
	 * @param conditionJson 条件（JSON数组）
	 * @param dataObject 业务数据，可为null
	 * @param vars 流程变量
	 * @return 条件是否满足
	 */
	boolean check(String conditionJson, IDataObject dataObject, Map<String, Object> vars);
}
