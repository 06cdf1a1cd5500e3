/*
 * Turns a JSON plugin description into a bpm:plugins section for a node. The JSON's pluginType
 * selects a parser from PluginContextContainer. That parser consumes the JSON and supplies its
 * plugin XML, which is wrapped and merged through buildNewXml under "plugins". genNewXml loads the
 * stored XML by definition id and delegates.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 自动任务。
 */
public class AutoTaskBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<String> {
	
	@Resource
	private PluginContextContainer pluginHandlerContainer;
	
	/**
	 * This private field hides the inherited field of the same name; genNewXml here reads through
	 * this one.
	 */
	@Resource
	private BpmDefineRepository bpmDefineRepository;
	
	/**
	 * 根据参数值生成xml bpmn文件。
	 * 
	 * @param defId
	 * @param nodeId
	 * @param data
	 * @return
	 */
	protected String genNewXml(String defId, String nodeId, String data) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, data);
		
		return newXml;
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, String data) {
		JSONObject jsonObject = JSONObject.fromObject(data);
		
		// An empty JSON object returns the input XML unchanged, so saving then rewrites the same
		// document.
		if (JsonUtil.isEmpty(jsonObject)) { return bpmnXml; }

		String pluginType = jsonObject.getString("pluginType");

		IPluginParser handler = pluginHandlerContainer.getPluginParse(pluginType);
		// parse must run before getPluginXml, because the parser builds its XML from the data it
		// was given.
		handler.parse(data);
		
		String xmlPlugins = handler.getPluginXml();
		xmlPlugins = "<bpm:plugins xmlns:bpm=\"http://www.bpmhome.cn/bpm\">" + xmlPlugins + "</bpm:plugins>";
		
		Document doc = Dom4jUtil.loadXml(bpmnXml);
		Element root = doc.getRootElement();
		root.addNamespace("service",
				"http://www.bpmhome.cn/bpm/plugins/execution/" + pluginType);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xmlPlugins, nodeId, "plugins");
		
		return newXml;
	}
}
