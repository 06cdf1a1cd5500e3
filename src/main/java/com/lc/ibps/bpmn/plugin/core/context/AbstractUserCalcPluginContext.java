/*
 * Holds the plugin define of a user-calculation plugin and converts it to and from a flat
 * attribute map through a shared Jackson mapper. The conversion uses the class each subclass
 * returns from getDefineClass.
 */
package com.lc.ibps.bpmn.plugin.core.context;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人员规则中的人员计算插件上下文（规则下的 bpm:calc 元素）：pluginType 为插件类型，
 * 其余属性为插件定义的同名属性。
 */
public abstract class AbstractUserCalcPluginContext implements IUserQueryPluginContext {

	/**
	 * Unknown keys are skipped when reading attributes, and null properties are left out when
	 * writing them.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	private IBpmPluginDefine bpmPluginDefine;

	/** 插件类型。 */
	public abstract String getType();

	protected abstract Class<? extends IBpmPluginDefine> getDefineClass();

	@Override
	public IBpmPluginDefine getBpmPluginDefine() {
		return bpmPluginDefine;
	}

	/** 由属性设置插件定义（未知的属性不用）。 */
	public void setAttributes(Map<String, String> attributes) {
		// Replaces the whole define with a new instance on each call; keys the define class lacks
		// are dropped.
		bpmPluginDefine = MAPPER.convertValue(attributes, getDefineClass());
	}

	/** 插件定义的属性，值为空的不含。 */
	public Map<String, String> getAttributes() {
		// Before any setAttributes call the define is null, and so is the returned map.
		return MAPPER.convertValue(bpmPluginDefine, new TypeReference<LinkedHashMap<String, String>>() {
		});
	}
}
