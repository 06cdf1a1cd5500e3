/*
 * Loads a sample BPMN file from the test resources, unmarshals it into the JAXB element model and
 * checks standard elements alongside the bpm extension elements. Flow elements are indexed by id
 * so each node can be picked out. The BpmnXmlUtil accessors are then checked on a node with
 * variables and transform rules and on a multi-instance sign node.
 */
package com.lc.ibps.bpmn.core.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBElement;

import org.junit.Test;
import org.w3c.dom.Element;

import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.MultiInstanceLoopCharacteristics;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.SequenceFlow;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.DecideType;
import com.lc.ibps.bpmn.core.xml.element.bpm.PrivilegeMode;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRule;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variable;

/**
 * 读取带 bpm:variables、bpm:transformRules、bpm:signSetting 的 BPMN 定义。
 */
public class BpmnXmlUtilTest {

	@Test
	public void readsDefinitionWithExtensions() throws Exception {
		// The resource is resolved next to this class and decoded as UTF-8, so the Chinese process
		// name compares correctly.
		String xml = new String(Files.readAllBytes(Paths.get(getClass().getResource("sign-process.bpmn").toURI())), "UTF-8");
		Process process = BpmnXmlUtil.getProcess(BpmnXmlUtil.getDefinitionsByXml(xml));
		assertEquals("leave", process.getId());
		assertEquals("请假", process.getName());

		Map<String, FlowElement> nodes = new HashMap<String, FlowElement>();
		// Flow elements arrive wrapped in JAXBElement; unwrapping them and keying by id lets nodes
		// and sequence flows be looked up by name.
		for (JAXBElement<? extends FlowElement> e : process.getFlowElement()) {
			nodes.put(e.getValue().getId(), e.getValue());
		}
		// The count of seven covers every flow element, sequence flows included.
		assertEquals(7, nodes.size());
		assertTrue(nodes.get("end") instanceof EndEvent);
		SequenceFlow f2 = (SequenceFlow) nodes.get("f2");
		assertEquals("sign", f2.getTargetRef());
		// The condition is read as the raw content string of the expression element and only
		// checked for containment.
		assertTrue(f2.getConditionExpression().getContent().contains("${days > 3}"));

		UserTask apply = (UserTask) nodes.get("apply");
		assertEquals("f2", apply.getOutgoing().get(0));
		Variable var = BpmnXmlUtil.getVariables(apply).getVariable().get(0);
		assertEquals("days", var.getKey());
		assertEquals("int", var.getType().value());
		assertEquals("1", var.getDefaultVal());
		assertFalse(var.isIsRequired());
		TransformRule rule = BpmnXmlUtil.getTransRules(apply).getRule().get(0);
		assertEquals("sign", rule.getTargetnode());
		assertEquals("return days > 3;", rule.getCondition());
		// A node without a sign setting yields null rather than an empty setting.
		assertNull(BpmnXmlUtil.getSignSetting(apply));

		UserTask sign = (UserTask) nodes.get("sign");
		assertTrue(sign.getLoopCharacteristics().getValue() instanceof MultiInstanceLoopCharacteristics);
		SignSetting setting = BpmnXmlUtil.getSignSetting(sign);
		assertEquals(DecideType.AGREE, setting.getSignRule().getDecideType());
		assertEquals(60, setting.getSignRule().getVoteAmount());
		SignSetting.Privilege.Item item = setting.getPrivilege().getItem().get(0);
		assertEquals(PrivilegeMode.ALLOW_ADD_SIGN, item.getMode());
		// Members are not bound to a typed class; they stay as a raw DOM Element.
		assertTrue(item.getMembers() instanceof Element);
	}

}
