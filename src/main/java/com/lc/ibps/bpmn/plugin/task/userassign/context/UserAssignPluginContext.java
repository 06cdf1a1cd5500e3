/*
 * Reads and writes a node's user assignment setting: XML and JSON input both go through
 * UserAssignRuleParser into a UserAssignPluginDefine, and buildXml writes that rule list back. Its
 * query plugin is UserAssignPlugin, which evaluates those rules.
 */
package com.lc.ibps.bpmn.plugin.task.userassign.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.task.userassign.def.UserAssignPluginDefine;
import com.lc.ibps.bpmn.plugin.task.userassign.runtime.UserAssignPlugin;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Element;

/**
 * 节点人员插件：bpm:userAssign 下的人员规则（见 UserAssignRuleParser）给出节点的执行人。
 * JSON 设置：{"pluginType":"userAssign","rules":[...]}。
 */
@Component
@Scope("prototype")
public class UserAssignPluginContext extends AbstractBpmPluginContext implements IUserQueryPluginContext {

	@Override
	public String getType() {
		return "userAssign";
	}

	@Override
	public Class<? extends IBpmUserCalcPlugin> getUserQueryPluginClass() {
		return UserAssignPlugin.class;
	}

	@Override
	public void parse(Element element) {
		// Rules are the direct rule children of this element, and each parse replaces the earlier
		// define.
		setBpmPluginDefine(new UserAssignPluginDefine(UserAssignRuleParser.parse(element)));
	}

	@Override
	protected void parseJson(JsonNode data) {
		// Without a rules field the define gets an empty rule list.
		setBpmPluginDefine(new UserAssignPluginDefine(UserAssignRuleParser.parse(data.path("rules"))));
	}

	@Override
	protected void buildXml(XMLBuilder builder) {
		UserAssignPluginDefine define = (UserAssignPluginDefine) getBpmPluginDefine();
		// Nothing is written until a define has been set by parsing.
		if (define != null) {
			UserAssignRuleParser.handXmlBulider(builder, define.getRuleList());
		}
	}
}
