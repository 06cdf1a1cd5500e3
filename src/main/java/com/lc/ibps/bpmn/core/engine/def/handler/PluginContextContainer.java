/*
 * Holds the plugin contexts supplied through setPluginList and finds the parser for a given plugin
 * type.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PluginContextContainer {
	private List<IPluginContext> pluginList;

	public void setPluginList(List<IPluginContext> pluginList) {
		this.pluginList = pluginList;
	}
	
	public List<IPluginContext> getPluginList() {
		return pluginList;
	}
	
	public IPluginParser getPluginParse(String type){
		// Linear scan that returns the first parser whose type equals the argument, or null when
		// none matches.
		for(IPluginContext plugin: pluginList){
			if(plugin instanceof IPluginParser){
				if(((IPluginParser) plugin).getType().equals(type)){
					return (IPluginParser) plugin;
				}
			}
		}
		return null;
	}
}
