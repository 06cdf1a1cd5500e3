/*
 * Applies a process definition's form initialization settings to business data objects, both when
 * a form is shown and when it is saved, at the start event or at a user node. Each public entry
 * point finds the FormInitItem for its node, picks the show or save list of FieldInitSetting, and
 * passes it to applyInitSettings. applyInitSettings either stores a generated sequence number or
 * evaluates a Groovy expression for each field. Expressions refer to fields through brace
 * placeholders, which resolveFieldPath rewrites into script variable names bound in a parameter
 * map. A separate lookup returns a business object from the running action command or, failing
 * that, from the stored process instance.
 */
package com.lc.ibps.bpmn.core.engine.form;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.common.identity.service.IdentityService;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.api.service.DataObjectHandler;
import com.lc.ibps.bpmn.core.xml.element.bpm.SourceType;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("dataObjectHandler")
public class DefaultDataObjectHandler implements DataObjectHandler {
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private IdentityService identityService;
	@Resource
	private GroovyScriptEngine groovyScriptEngine;
	@Resource
	private BpmBoService bpmBoService;
	@Resource
	private BpmProcInstService bpmInstService;
	
	/**
	 * 流程开始节点回显(默认用于启动表单)
	 */
	public void handShowData(String procDefId, IDataObject dataObject) {
		// Only the process definition is needed here; a missing init item or show list ends the
		// call without touching the data object.
		FormInitItem formInitItem = getStartFormInitItem(procDefId);
		List<FieldInitSetting> settings = getFieldInitSettings(formInitItem, true);
		if(settings == null) return;
		applyInitSettings(settings, dataObject);
	}
	/**
	 * 流程开始节点默认保存
	 */
	@Override
	public void handSaveData(IBpmProcInst procInst, IDataObject dataObject) {
		FormInitItem formInitItem = getStartFormInitItem(procInst.getProcDefId());
		List<FieldInitSetting> settings = getFieldInitSettings(formInitItem, false);
		if(settings == null) return;
		applyInitSettings(settings, dataObject);
	}
	
	/**
	 * 流程用户节点默认保存
	 */
	public void handSaveData(IBpmProcInst procInst, String targetActDefId, IDataObject dataObject) {
		// targetActDefId names the node being saved into; for a child instance, settings keyed by
		// the parent's definition key take priority (see getNodeFormInitItem).
		FormInitItem formInitItem = getNodeFormInitItem(procInst, targetActDefId);
		List<FieldInitSetting> settings = getFieldInitSettings(formInitItem, false);
		if(settings == null) return;
		applyInitSettings(settings, dataObject);
	}

	/**
	 * 应用初始设置
	 * 
	 * @param settings
	 * @param dataObject
	 */
	private void applyInitSettings(List<FieldInitSetting> settings, IDataObject dataObject) {
		// Settings apply in list order, and expressions read the same data object that earlier
		// settings wrote to, so a later expression can use a value set earlier in the loop.
		for (FieldInitSetting setting : settings) {
			// 非业务单实体的配置，这里就直接跳过
			if (!dataObject.getIboDef().getCode().equals(setting.getBoDefCode())) {
				continue;
			}
			
			String fieldName = setting.getFieldName();
			String settingValue = setting.getSetting();
			// For a sequence-number source, the setting text goes to the identity service as the
			// number rule and the generated value is stored as is, with no expression evaluation.
			if (setting.getSourceType().equals(SourceType.SEQ_NO.value())) {
				Object nextNo = identityService.genNextNo(settingValue);
				dataObject.set(fieldName, nextNo);
			} else {
				// a.b[i].c 格式为动态表字段
				if (fieldName.matches("^\\w+\\.\\w+\\[i\\]\\.\\w+$")) {

					String mainTableAlias = null;
					String fieldAlias = null;
					// Example: fieldName "order.items[i].price" gives group 1 "order.items", used
					// to fetch the child rows, and group 2 "price", the column written in each
					// row.
					Pattern pattern = Pattern.compile("^(\\w+\\.\\w+)\\[i\\]\\.(\\w+)$");
					Matcher matcher = pattern.matcher(fieldName);
					if (matcher.matches()) {
						mainTableAlias = matcher.group(1);
						fieldAlias = matcher.group(2);
						// 获取动态表数据
						List<IDataObject> subTables = dataObject.getDataObjects(mainTableAlias);
						// 设置初始化值
						if (BeanUtils.isNotEmpty(subTables)) {
							for (IDataObject subDataObject : subTables) {
								// The expression is evaluated against the row, not the main
								// object, so row placeholders resolve to that row's own values.
								Object value = evalExpression(settingValue, subDataObject);
								// 设置 装换好的值
								subDataObject.set(subDataObject.getIboDef().getName() + "." + fieldAlias, value);
							}
							// The updated row list is written back under the same alias once every
							// row has been set.
							dataObject.setDataObjects(mainTableAlias, subTables);
						}
					}
					// A dynamic-table setting never falls through to the main-object assignment
					// below, even when there are no rows.
					continue;
				}
				Object value = evalExpression(settingValue, dataObject);
				dataObject.set(fieldName, value);
			}
		}
	}
	

	/**
	 * Rewrites each {path} placeholder into a variable name and runs the result as a Groovy script
	 * with those variables bound. Example: "{bo.amount} * 2" becomes "bo_field_path_amount * 2",
	 * with bo_field_path_amount bound to the object's amount value.
	 */
	private Object evalExpression(String expression, IDataObject dataObject) {
		final Map<String, Object> params = new HashMap<String, Object>();

		// 替换属性模板
		Pattern pattern = Pattern.compile("\\{(.*?)\\}");
		Matcher matcher = pattern.matcher(expression);
		StringBuffer content = new StringBuffer();
		while (matcher.find()) {
			String fieldName = matcher.group(1);
			String fullName = resolveFieldPath(fieldName, dataObject, params);
			// When the path matches none of the known forms, nothing is appended here, so the
			// original braces and text stay in the script through the next appendReplacement or
			// appendTail.
			if (BeanUtils.isNotEmpty(fullName)) {
				// The replacement is only the prefix plus word characters, so it holds no $ or
				// backslash that appendReplacement would treat specially.
				matcher.appendReplacement(content, fullName);
			}
		}
		matcher.appendTail(content);

		return groovyScriptEngine.executeObject(content.toString(), params);
	}

	/**
	 * 解析表达式
	 * 
	 * @param fieldName
	 * @param dataObject
	 * @param params
	 * @return
	 */
	private static String resolveFieldPath(String fieldName, IDataObject dataObject, Map<String, Object> params) {
		// Variable names use only the final alias, so two paths ending in the same alias share one
		// key and the value resolved last is the one bound.
		Pattern pattern;
		Matcher matcher;
		String PREFIX = "bo_field_path_";

		// 动态表，如：bo.field[i].name
		pattern = Pattern.compile("^\\w+\\.\\w+\\[i\\]\\.(\\w+)$");
		matcher = pattern.matcher(fieldName);
		if (matcher.matches()) {
			String fieldAlias = matcher.group(1);
			// The value is read from the given object by alias alone; when called from the
			// dynamic-table path that object is the current row.
			Object value = dataObject.get(fieldAlias);
			String fullName = PREFIX + fieldAlias;
			params.put(fullName, value);
			return fullName;
		}

		// 子表，如：bo.field[] 返回子表数据
		pattern = Pattern.compile("^(\\w+\\.(\\w+))\\[\\]$");
		matcher = pattern.matcher(fieldName);
		if (matcher.matches()) {
			String tableName = matcher.group(1);
			String fieldAlias = matcher.group(2);
			List<IDataObject> subDataObjects = dataObject.getDataObjects(tableName);
			String fullName = PREFIX + fieldAlias;
			// The whole row list is bound, so the script can iterate over it or count it.
			params.put(fullName, subDataObjects);
			return fullName;
		}

		// 子表取属性，如：bo.field[].name 需要返回多个属性值
		pattern = Pattern.compile("^(\\w+\\.\\w+)\\[\\]\\.(\\w+)$");
		matcher = pattern.matcher(fieldName);
		if (matcher.matches()) {
			String tableName = matcher.group(1);
			String fieldAlias = matcher.group(2);
			List<IDataObject> subDataObjects = dataObject.getDataObjects(tableName);

			List<Object> values = new ArrayList<Object>();
			// One entry per row is collected in row order, holding whatever get returns for that
			// row.
			for (IDataObject subDataObject : subDataObjects) {
				Object value = subDataObject.get(fieldAlias);
				values.add(value);
			}

			String fullName = PREFIX + fieldAlias;
			params.put(fullName, values);
			return fullName;
		}

		// 主表字段
		pattern = Pattern.compile("^\\w+\\.(\\w+)$");
		matcher = pattern.matcher(fieldName);
		if (matcher.matches()) {
			String fieldAlias = matcher.group(1);
			Object value = dataObject.get(fieldAlias);
			String fullName = PREFIX + fieldAlias;
			params.put(fullName, value);
			return fullName;
		}

		// Null tells evalExpression to leave the placeholder unchanged.
		return null;
	}
	
	/**
	 * 流程用户节点回显
	 */
	public void handShowData(IBpmProcInst procInst, String actDefId, IDataObject dataObject) {
		FormInitItem formInitItem = getNodeFormInitItem(procInst, actDefId);
		List<FieldInitSetting> settings = getFieldInitSettings(formInitItem, true);
		if(settings == null) return;
		applyInitSettings(settings, dataObject);
	}

	private FormInitItem getNodeFormInitItem(IBpmProcInst procInst, String actDefId) {
		FormInitItem formInitItem;
		IBpmNodeDefine nodeDef = bpmDefineReader.getNode(procInst.getProcDefId(), actDefId);
		// When the parent id is not zero-empty, the parent's definition key selects a
		// parent-specific init item, falling back to the node's default when none is configured.
		if (!StringValidator.isZeroEmpty(procInst.getParentInstId())) {
			IBpmProcInst parentInst = bpmInstRepository.get(procInst.getParentInstId());
			formInitItem = nodeDef.getFormInitItemByParentKey(parentInst.getProcDefKey());
			if (formInitItem != null) {
				return formInitItem;
			}
		}
		formInitItem = nodeDef.getFormInitItem();
		return formInitItem;
	}

	private FormInitItem getStartFormInitItem(String procDefId) {
		IBpmNodeDefine nodeDef = bpmDefineReader.getStartEvent(procDefId);
		return nodeDef.getFormInitItem();
	}
	
	/**
	 * 获取设置
	 * 
	 * @param formInitItem
	 * @param isShow
	 * @return
	 */
	private static List<FieldInitSetting> getFieldInitSettings(FormInitItem formInitItem, boolean isShow) {
		// Null rather than an empty list signals callers to skip applyInitSettings.
		if(formInitItem == null) return null;
		if (isShow) {
			return formInitItem.getShowFieldsSetting();
		} else {
			return formInitItem.getSaveFieldsSetting();
		}
	}
	
	/**
	 * 从上下文获取业务对象数据，无上下文时按流程实例加载
	 */
	public IDataObject getByBoCodeFromContext(String procInstId, String boCode) {
		// Without an action command bound for this instance, data is loaded through the stored
		// instance and boCode plays no part in the result.
		ActionCmd actionCmd = BpmnContextUtil.getActionCmd(procInstId);
		if(BeanUtils.isEmpty(actionCmd)){
			IBpmProcInst bpmProcInst = bpmInstService.getProcInst(procInstId);
	    	return bpmBoService.getDataByInst(bpmProcInst);
		}
		// Objects carried by the command sit in a map keyed by business object code under the
		// "bo_inst_" transit variable; a code absent from the map yields null.
		Map<String,IDataObject> context= (Map<String,IDataObject>) actionCmd.getTransitVars("bo_inst_");
		if(context==null){
			return null;
		}
		return context.get(boCode);
	}
}
