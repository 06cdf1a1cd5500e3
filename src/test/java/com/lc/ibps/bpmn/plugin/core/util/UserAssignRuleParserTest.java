/*
 * Checks that user-assignment rules survive a round trip from JSON to XML and back to rules, and
 * that the node user plugin context emits equivalent plugin XML. roundTrip parses the RULES JSON
 * into rules and writes them under a namespaced members element with handXmlBulider. It then
 * parses the resulting string back through the local parse helper and compares both lists with
 * describe, which flattens each rule into its name, calc types and attributes. The same JSON,
 * wrapped as a userAssign plugin, is fed to the injected context, whose XML and define are checked
 * against that description. unknownPluginType expects parsing to reject a calc type it does not
 * know.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.def.UserAssignPluginDefine;
import com.lc.ibps.test.BaseContextTest;

import java.io.StringReader;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * 人员规则：JSON 解析、handXmlBulider 写出、parse 读回；节点人员插件的插件XML。
 */
public class UserAssignRuleParserTest extends BaseContextTest {

	/**
	 * Two rules: the first is named and holds a user calc and a group calc. The second has no name
	 * and an empty calcs array, so it covers the null-name, empty-rule path that describe renders
	 * as "null:;".
	 */
	private static final String RULES = "[{\"name\":\"r1\",\"calcs\":[{\"pluginType\":\"user\",\"ids\":\"u1,u2\"},"
			+ "{\"pluginType\":\"group\",\"ids\":\"g1\",\"groupType\":\"org\"}]},{\"calcs\":[]}]";

	@Resource
	private UserAssignPluginContext userAssignPluginContext;

	@Test
	public void roundTrip() throws Exception {
		List<UserAssignRule> rules = UserAssignRuleParser.parse(new ObjectMapper().readTree(RULES));
		XMLBuilder builder = XMLBuilder.create("bpm:members").a("xmlns:bpm", "http://www.bpmhome.cn/bpm");
		UserAssignRuleParser.handXmlBulider(builder, rules);
		List<UserAssignRule> read = UserAssignRuleParser.parse(parse(builder.asString()));
		assertEquals(describe(rules), describe(read));
		// Pins the exact text, so attribute order and the null name of the second rule stay fixed.
		// Comparing two lists with each other alone would pass even if both were wrong in the same
		// way.
		assertEquals("r1:user{ids=u1,u2}group{ids=g1, groupType=org};null:;", describe(read));

		userAssignPluginContext.parse("{\"pluginType\":\"userAssign\",\"rules\":" + RULES + "}");
		Element plugin = parse(userAssignPluginContext.getPluginXml());
		assertEquals("userAssign", plugin.getLocalName());
		assertEquals(describe(rules), describe(UserAssignRuleParser.parse(plugin)));
		// The empty second rule is kept in the define too, so the count is 2 and not 1.
		assertEquals(2, ((UserAssignPluginDefine) userAssignPluginContext.getBpmPluginDefine()).getRuleList().size());
	}

	@Test
	public void unknownPluginType() throws Exception {
		try {
			// "nobody" is not a known calc type, so parse must throw IllegalArgumentException;
			// reaching fail() means it was accepted.
			UserAssignRuleParser.parse(parse("<members><rule><calc pluginType=\"nobody\"/></rule></members>"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	private static Element parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness makes getLocalName return "userAssign" for the prefixed plugin
		// element; a parser without it returns null from getLocalName.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	private static String describe(List<UserAssignRule> rules) {
		StringBuilder sb = new StringBuilder();
		for (UserAssignRule rule : rules) {
			sb.append(rule.getName()).append(':');
			for (Object calc : rule.getCalcPluginContextList()) {
				// Every calc is cast to AbstractUserCalcPluginContext, so a calc of any other type
				// fails here with ClassCastException.
				AbstractUserCalcPluginContext context = (AbstractUserCalcPluginContext) calc;
				sb.append(context.getType()).append(context.getAttributes());
			}
			sb.append(';');
		}
		return sb.toString();
	}
}
