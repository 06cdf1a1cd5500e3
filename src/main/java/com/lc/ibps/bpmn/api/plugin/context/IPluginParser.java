/*
 * Parses plugin settings JSON of one type into plugin XML.
 */
package com.lc.ibps.bpmn.api.plugin.context;

/**
 * 插件解析：把设置（JSON）解析后生成插件XML。
 */
public interface IPluginParser {

	/** 插件类型。 */
	String getType();

	void parse(String data);

	String getPluginXml();
}
