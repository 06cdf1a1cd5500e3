/*
 * Unit tests for BpmDefineXmlUtil's editing of extension elements in a BPMN definition string.
 * buildNewXml targets a node by id and an element name. buildNewXmlByXPath takes a parent path and
 * an element path in the handler's own path style, where attributes are written without @. The
 * tests check replace-not-duplicate, creation of missing parents and their placement, failure on
 * unknown nodes, and global form XML.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.bpmn.api.model.form.DefaultForm;
import com.lc.ibps.bpmn.api.model.form.FormCategory;

import org.dom4j.Element;
import org.junit.Test;

/**
 * 扩展元素的写入：替换而不重复、按处理器的路径写法定位与补建、节点不存在时报错、表单XML。
 */
public class BpmDefineXmlUtilTest {

	/**
	 * The bpm namespace declaration is added to each fragment so that its prefixed elements parse
	 * on their own.
	 */
	private static final String BPM = "xmlns:bpm=\"http://www.bpmhome.cn/bpm\"";
	/**
	 * t1 already has a buttons extension. t2 sits inside a subProcess and has no
	 * extensionElements, only a multi-instance child.
	 */
	private static final String XML = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" " + BPM + "><process id=\"p\">"
			+ "<userTask id=\"t1\"><extensionElements><bpm:buttons><bpm:button name=\"旧\" alias=\"old\"/></bpm:buttons></extensionElements></userTask>"
			+ "<subProcess id=\"sp\"><userTask id=\"t2\"><multiInstanceLoopCharacteristics/></userTask></subProcess>"
			+ "</process></definitions>";

	@Test
	public void buildNewXmlReplacesOrAdds() {
		String xml = BpmDefineXmlUtil.buildNewXml(XML, "<bpm:buttons " + BPM + "><bpm:button name=\"新\" alias=\"new\"/></bpm:buttons>", "t1", "buttons");
		Element t1 = BpmDefineXmlUtil.elementByID(Dom4jUtil.loadXml(xml).getRootElement(), "userTask", "t1");
		Element ext = t1.element("extensionElements");
		// Only one child remains, so the old buttons element was replaced, not appended to.
		assertEquals(1, ext.elements().size());
		assertEquals("new", ext.element("buttons").element("button").attributeValue("alias"));
		assertEquals("http://www.bpmhome.cn/bpm", ext.element("buttons").getNamespaceURI());

		// 空片段只删除；节点没有 extensionElements 时加在其他子元素之前
		xml = BpmDefineXmlUtil.buildNewXml(xml, "", "t1", "buttons");
		xml = BpmDefineXmlUtil.buildNewXml(xml, "<bpm:attributes " + BPM + "/>", "t2", "attributes");
		// An empty node id targets the process element itself.
		xml = BpmDefineXmlUtil.buildNewXml(xml, "<bpm:globalForm " + BPM + "/>", "", "globalForm");
		Element root = Dom4jUtil.loadXml(xml).getRootElement();
		assertTrue(BpmDefineXmlUtil.elementByID(root, "*", "t1").element("extensionElements").elements().isEmpty());
		// The new extensionElements for t2 is inserted first, ahead of the multi-instance element,
		// and in the BPMN namespace.
		Element t2Ext = BpmDefineXmlUtil.elementByID(root, "*", "t2").elements().get(0);
		assertEquals("extensionElements", t2Ext.getName());
		assertEquals("http://www.omg.org/spec/BPMN/20100524/MODEL", t2Ext.getNamespaceURI());
		assertEquals("globalForm", root.element("process").element("extensionElements").elements().get(0).getName());
	}

	@Test
	public void xpathDialect() {
		// signSetting does not exist yet under t2's extensionElements, so the first write must
		// create it.
		String parent = "*[id='t2']/extensionElements/signSetting";
		String rule = parent + "/signRule";
		String xml = BpmDefineXmlUtil.buildNewXmlByXPath(XML, "<bpm:signRule " + BPM + " voteAmount=\"1\"/>", parent, rule);
		xml = BpmDefineXmlUtil.buildNewXmlByXPath(xml, "<bpm:privilege " + BPM + "/>", parent, parent + "/privilege");
		// Writing signRule again replaces it in place, so it stays before privilege and carries
		// voteAmount 2.
		xml = BpmDefineXmlUtil.buildNewXmlByXPath(xml, "<bpm:signRule " + BPM + " voteAmount=\"2\"/>", parent, rule);
		Element root = Dom4jUtil.loadXml(xml).getRootElement();
		Element signSetting = BpmDefineXmlUtil.selectSingleElement(root, parent);
		assertEquals(2, signSetting.elements().size());
		assertEquals("2", signSetting.elements().get(0).attributeValue("voteAmount"));
		assertEquals("privilege", signSetting.elements().get(1).getName());
		assertEquals("2", BpmDefineXmlUtil.selectSingleElement(xml, "*[id='t2']/extensionElements/signSetting/signRule[voteAmount='2']").attributeValue("voteAmount"));
		// After the replace, no signRule with voteAmount 1 remains.
		assertNull(BpmDefineXmlUtil.selectSingleElement(xml, "*[id='t2']/extensionElements/signSetting/signRule[voteAmount='1']"));
	}

	@Test
	public void unknownNode() {
		try {
			// An unknown node id is an IllegalArgumentException even when the fragment is empty.
			BpmDefineXmlUtil.buildNewXml(XML, "", "none", "buttons");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			BpmDefineXmlUtil.buildNewXmlByXPath(XML, "", "*[id='none']/extensionElements", "*[id='none']/extensionElements/x");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void formXml() {
		DefaultForm form = new DefaultForm();
		form.setType(FormCategory.URL_LOAD);
		// The ampersands check that the value is escaped in the generated XML and reads back
		// unchanged.
		form.setFormValue("/form?a=1&b=2");
		Element element = Dom4jUtil.loadXml(BpmDefineXmlUtil.buildGlobalFormXml(form)).getRootElement();
		assertEquals("globalForm", element.getName());
		assertEquals("urlLoad", element.attributeValue("type"));
		assertEquals("/form?a=1&b=2", element.attributeValue("formValue"));
		// A null form yields the empty string rather than an element.
		assertEquals("", BpmDefineXmlUtil.buildFormXml(null));
	}
}
