/*
 * Converts user assignment rules between XML, JSON and model form. Both parse methods turn each
 * rule into a UserAssignRule whose calc entries are fresh plugin contexts, chosen by their
 * pluginType among those registered in PluginContextContainer. handXmlBulider writes the model
 * back as bpm:rule and bpm:calc elements. Element matching ignores namespace prefixes, so prefixed
 * and unprefixed documents read the same.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginContext;
import com.lc.ibps.bpmn.core.engine.def.handler.PluginContextContainer;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 人员规则的解析与生成。
 * <pre>
 * &lt;bpm:rule name="规则名"&gt;
 *     &lt;bpm:calc pluginType="user" ids="用户ID,..."/&gt;
 *     &lt;bpm:calc pluginType="group" ids="组ID,..." groupType="group|org|role|position"/&gt;
 * &lt;/bpm:rule&gt;
 * </pre>
 * 插件类型对应 PluginContextContainer 中登记的人员计算插件上下文。
 */
public class UserAssignRuleParser {

	/** element 下的 rule 元素。 */
	public static List<UserAssignRule> parse(Element element) {
		List<UserAssignRule> rules = new ArrayList<UserAssignRule>();
		for (Element ruleElement : childElements(element, "rule")) {
			List<IBpmPluginContext> calcs = new ArrayList<IBpmPluginContext>();
			// Only direct calc children of the rule are read, and each becomes one context in
			// document order.
			for (Element calcElement : childElements(ruleElement, "calc")) {
				Map<String, String> attributes = new LinkedHashMap<String, String>();
				NamedNodeMap nodeMap = calcElement.getAttributes();
				for (int i = 0; i < nodeMap.getLength(); i++) {
					Node attribute = nodeMap.item(i);
					// Namespace declarations are skipped and prefixes are stripped from the rest,
					// so bpm:ids and ids both become the key ids.
					if (!attribute.getNodeName().startsWith("xmlns")) {
						attributes.put(localName(attribute), attribute.getNodeValue());
					}
				}
				calcs.add(newCalcContext(attributes));
			}
			// A missing name attribute gives a null name rather than the empty string that
			// getAttribute would return.
			rules.add(newRule(ruleElement.hasAttribute("name") ? ruleElement.getAttribute("name") : null, calcs));
		}
		return rules;
	}

	/** JSON 数组：[{"name":"规则名","calcs":[{"pluginType":"user","ids":"u1,u2"}]}]。 */
	public static List<UserAssignRule> parse(JsonNode rulesNode) {
		List<UserAssignRule> rules = new ArrayList<UserAssignRule>();
		for (JsonNode ruleNode : rulesNode) {
			List<IBpmPluginContext> calcs = new ArrayList<IBpmPluginContext>();
			// A missing calcs field is a missing node, which iterates as empty, so such a rule
			// gets no calcs.
			for (JsonNode calcNode : ruleNode.path("calcs")) {
				Map<String, String> attributes = new LinkedHashMap<String, String>();
				for (Iterator<Map.Entry<String, JsonNode>> it = calcNode.fields(); it.hasNext();) {
					Map.Entry<String, JsonNode> field = it.next();
					// asText turns numbers and booleans into their text, so a JSON value 5 is
					// stored as "5".
					attributes.put(field.getKey(), field.getValue().asText());
				}
				calcs.add(newCalcContext(attributes));
			}
			rules.add(newRule(ruleNode.hasNonNull("name") ? ruleNode.get("name").asText() : null, calcs));
		}
		return rules;
	}

	/** 在 builder 所在元素下写出规则。 */
	public static void handXmlBulider(XMLBuilder builder, List<UserAssignRule> rules) {
		// A null list writes nothing; a rule with a null calc list is written as an empty
		// bpm:rule.
		if (rules == null) {
			return;
		}
		for (UserAssignRule rule : rules) {
			XMLBuilder ruleBuilder = builder.e("bpm:rule");
			if (rule.getName() != null) {
				ruleBuilder.a("name", rule.getName());
			}
			if (rule.getCalcPluginContextList() == null) {
				continue;
			}
			for (IBpmPluginContext context : rule.getCalcPluginContextList()) {
				// Only contexts of the user calculation kind are written; any other context is
				// left out of the output.
				if (context instanceof AbstractUserCalcPluginContext) {
					AbstractUserCalcPluginContext calc = (AbstractUserCalcPluginContext) context;
					XMLBuilder calcBuilder = ruleBuilder.e("bpm:calc").a("pluginType", calc.getType());
					for (Map.Entry<String, String> attribute : calc.getAttributes().entrySet()) {
						calcBuilder.a(attribute.getKey(), attribute.getValue());
					}
				}
			}
		}
	}

	/** 名称（不带前缀）为 localName 的子元素。 */
	public static List<Element> childElements(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		// Walks direct children only; text, comments and deeper descendants are not matched.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && localName.equals(localName(node))) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/**
	 * getLocalName is null for nodes built without namespace awareness; the fallback then cuts at
	 * the first colon, so bpm:rule gives rule, and a name with no colon is kept whole because
	 * indexOf returns -1 and substring starts at 0.
	 */
	private static String localName(Node node) {
		if (node.getLocalName() != null) {
			return node.getLocalName();
		}
		String name = node.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}

	/** 按 pluginType 新建登记的人员计算插件上下文；未登记的类型抛出 IllegalArgumentException。 */
	private static AbstractUserCalcPluginContext newCalcContext(Map<String, String> attributes) {
		String type = attributes.get("pluginType");
		// The first registered context with an equal type wins; a missing pluginType makes type
		// null, matches nothing and reaches the exception.
		for (IPluginContext context : AppUtil.getBean(PluginContextContainer.class).getPluginList()) {
			if (context instanceof AbstractUserCalcPluginContext && ((AbstractUserCalcPluginContext) context).getType().equals(type)) {
				// A new instance is taken from the container by class instead of reusing the
				// registered one; the shown contexts are prototype-scoped, so each calc gets its
				// own attributes.
				AbstractUserCalcPluginContext calc = AppUtil.getBean(((AbstractUserCalcPluginContext) context).getClass());
				calc.setAttributes(attributes);
				return calc;
			}
		}
		throw new IllegalArgumentException("未知的人员计算插件类型：" + type);
	}

	private static UserAssignRule newRule(String name, List<IBpmPluginContext> calcs) {
		UserAssignRule rule = new UserAssignRule();
		rule.setName(name);
		rule.setCalcPluginContextList(calcs);
		return rule;
	}
}
