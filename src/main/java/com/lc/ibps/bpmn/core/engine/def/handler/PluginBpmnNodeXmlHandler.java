/*
 * Collects the XML of a node's plugin contexts into a bpm:plugins section and merges it through
 * buildNewXml under "plugins". genNewXml loads the stored XML by definition id and delegates to
 * genNewXmlByBpmnXml.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

/**
 * 插件XML设置处理器。
 */
public class PluginBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IBpmPluginContext>>  {

	@Override
	protected String genNewXml(String defId, String nodeId, List<IBpmPluginContext> contextList) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, contextList);
		
		return newXml;
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,
			List<IBpmPluginContext> contextList) {
		// 添加插件xml。
		String xmlPlugins = "";
		
		// A null or empty list gives an empty fragment instead of an empty wrapper.
		if (BeanUtils.isEmpty(contextList)) {
			xmlPlugins = "";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("<bpm:plugins xmlns:bpm=\"http://www.bpmhome.cn/bpm\">\n");
			for(IBpmPluginContext context: contextList){
				// Only contexts that are also parsers with non-empty XML add content. E.g. one
				// non-parser, one parser with empty XML and one with XML leave a wrapper holding
				// just one plugin.
				if(context instanceof IPluginParser){
					IPluginParser parser = (IPluginParser)context;
					String pluginXml = parser.getPluginXml();
					if(StringUtil.isNotEmpty(pluginXml)){
						sb.append(parser.getPluginXml());
					}
				}
			}
			sb.append("</bpm:plugins>");
			xmlPlugins = sb.toString();
		}
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, xmlPlugins, nodeId, "plugins");
		
		return newXml;
	}
	
}
