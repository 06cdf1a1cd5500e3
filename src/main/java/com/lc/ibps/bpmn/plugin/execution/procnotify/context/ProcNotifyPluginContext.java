/*
 * Reads and writes the process notify plugin setting, mapping event types to notify items that
 * each carry message types and recipient rules. parse and parseJson build a fresh
 * ProcNotifyPluginDefine and store it, and buildXml writes it back in event order. Its query
 * plugin is UserAssignPlugin, whose execute returns an empty list for this define, so evaluating
 * rules through this context yields no identities.
 */
package com.lc.ibps.bpmn.plugin.execution.procnotify.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.constant.EventType;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.core.context.AbstractBpmPluginContext;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.plugin.execution.procnotify.def.ProcNotifyPluginDefine;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyItem;
import com.lc.ibps.bpmn.plugin.task.tasknotify.def.model.NotifyVo;
import com.lc.ibps.bpmn.plugin.task.userassign.runtime.UserAssignPlugin;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Element;

/**
 * 流程通知插件（流程或节点上）：
 * <pre>
 * &lt;bpm:procNotify&gt;
 *     &lt;bpm:notify eventType="END_EVENT"&gt;
 *         &lt;bpm:item msgTypes="inner,mail"&gt;接收人规则 bpm:rule ...&lt;/bpm:item&gt;
 *     &lt;/bpm:notify&gt;
 * &lt;/bpm:procNotify&gt;
 * </pre>
 * JSON 设置：{"pluginType":"procNotify","notifies":[{"eventType":"END_EVENT","items":[{"msgTypes":"inner","rules":[...]}]}]}。
 * 接收人由 UserAssignPlugin 按各项的规则计算。
 */
@Component
@Scope("prototype")
public class ProcNotifyPluginContext extends AbstractBpmPluginContext implements IUserQueryPluginContext {

	@Override
	public String getType() {
		return "procNotify";
	}

	@Override
	public Class<? extends IBpmUserCalcPlugin> getUserQueryPluginClass() {
		return UserAssignPlugin.class;
	}

	@Override
	public void parse(Element element) {
		// A new define replaces any earlier one, so parsing twice does not merge settings.
		ProcNotifyPluginDefine define = new ProcNotifyPluginDefine();
		for (Element notify : UserAssignRuleParser.childElements(element, "notify")) {
			// A missing eventType attribute reads as the empty string, which valueOf rejects.
			NotifyVo notifyVo = notifyVo(define, notify.getAttribute("eventType"));
			for (Element item : UserAssignRuleParser.childElements(notify, "item")) {
				// Recipient rules are the rule children of the item element itself.
				notifyVo.getNotifyItemList().add(notifyItem(item.getAttribute("msgTypes"), UserAssignRuleParser.parse(item)));
			}
		}
		setBpmPluginDefine(define);
	}

	@Override
	protected void parseJson(JsonNode data) {
		ProcNotifyPluginDefine define = new ProcNotifyPluginDefine();
		for (JsonNode notify : data.path("notifies")) {
			// A missing eventType reads as the empty string here too and fails in valueOf.
			NotifyVo notifyVo = notifyVo(define, notify.path("eventType").asText());
			for (JsonNode item : notify.path("items")) {
				// A missing rules field parses to an empty rule list.
				notifyVo.getNotifyItemList().add(notifyItem(item.path("msgTypes").asText(), UserAssignRuleParser.parse(item.path("rules"))));
			}
		}
		setBpmPluginDefine(define);
	}

	@Override
	protected void buildXml(XMLBuilder builder) {
		ProcNotifyPluginDefine define = (ProcNotifyPluginDefine) getBpmPluginDefine();
		if (define == null) {
			return;
		}
		for (Map.Entry<EventType, NotifyVo> entry : define.getNotifyVoMap().entrySet()) {
			// name() writes the constant that valueOf reads back, so the event type round-trips.
			XMLBuilder notifyBuilder = builder.e("bpm:notify").a("eventType", entry.getKey().name());
			for (NotifyItem item : entry.getValue().getNotifyItemList()) {
				UserAssignRuleParser.handXmlBulider(notifyBuilder.e("bpm:item").a("msgTypes", item.getMessageTypes()), item.getUserAssignRules());
			}
		}
	}

	private static NotifyVo notifyVo(ProcNotifyPluginDefine define, String eventType) {
		// valueOf throws IllegalArgumentException for a name that is not an EventType constant,
		// which aborts the whole parse.
		EventType type = EventType.valueOf(eventType);
		// Repeated notify entries for one event share a NotifyVo: two END_EVENT entries with one
		// item each end as a single map entry with two items.
		NotifyVo notifyVo = define.getNotifyVoMap().get(type);
		if (notifyVo == null) {
			notifyVo = new NotifyVo();
			define.getNotifyVoMap().put(type, notifyVo);
		}
		return notifyVo;
	}

	private static NotifyItem notifyItem(String msgTypes, List<UserAssignRule> rules) {
		NotifyItem item = new NotifyItem();
		item.setMessageTypes(msgTypes);
		item.setUserAssignRules(rules);
		return item;
	}
}
