/*
 * Base for process plugin settings that can be read from a DOM element or from JSON text and
 * written back as a standalone XML fragment. parse(String) turns the text into a Jackson tree and
 * passes it to parseJson. getPluginXml creates the root element from getType and lets buildXml
 * fill it. The plugin define lives in one field that only subclasses or this package can set.
 */
package com.lc.ibps.bpmn.plugin.core.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IPluginParser;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

/**
 * 写在 bpm:plugins 下的流程插件上下文：插件元素名为插件类型（bpm:&lt;类型&gt;），
 * 设置可由该元素或 JSON 解析，再生成插件XML。
 */
public abstract class AbstractBpmPluginContext implements IBpmPluginContext, IPluginParser {

	/**
	 * One mapper shared by all instances; Jackson mappers are safe to share once configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private IBpmPluginDefine bpmPluginDefine;

	@Override
	public IBpmPluginDefine getBpmPluginDefine() {
		return bpmPluginDefine;
	}

	protected void setBpmPluginDefine(IBpmPluginDefine bpmPluginDefine) {
		this.bpmPluginDefine = bpmPluginDefine;
	}

	/** 由插件元素解析。 */
	public abstract void parse(Element element);

	/** 由 JSON 设置解析；不是合法 JSON 时抛出 IllegalArgumentException。 */
	@Override
	public void parse(String data) {
		try {
			parseJson(MAPPER.readTree(data));
		} catch (IOException e) {
			throw new IllegalArgumentException("插件设置不是合法的JSON：" + data, e);
		}
	}

	protected abstract void parseJson(JsonNode data);

	@Override
	public String getPluginXml() {
		try {
			// The namespace is declared on the root so the bpm prefix resolves when the fragment
			// is parsed alone; for a type xyz the root is bpm:xyz.
			XMLBuilder builder = XMLBuilder.create("bpm:" + getType()).a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			buildXml(builder);
			return builder.asString();
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 在插件元素下写出设置。 */
	protected abstract void buildXml(XMLBuilder builder);
}
