/*
 * Writes a node's extra name/value attributes into the BPMN XML as a bpm:attributes section.
 * genNewXml loads the stored XML by definition id, while genNewXmlByBpmnXml takes XML from the
 * caller. Both build the same fragment with buildAttributesXml and merge it through
 * BpmDefineXmlUtil.buildNewXml under the section name "attributes".
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 附加属性（字段）设置。
 */
@Service
public class AttributesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<Attribute>>  {

	@Override
	protected String genNewXml(String defId, String nodeId, List<Attribute> attributes) {
		// 添加附加属性xml。
		String attributesXml = buildAttributesXml(attributes);
		
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		// 构建形成新的xml
		return BpmDefineXmlUtil.buildNewXml(bpmDefine.getBpmnXml(), attributesXml, nodeId, "attributes");
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,
			List<Attribute> attributes) {
		// 添加附加属性xml。
		String attributesXml = buildAttributesXml(attributes);
		// 构建形成新的xml
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, attributesXml, nodeId, "attributes");
	}

	/**
	 * 构建流程附加属性XML
	 * 
	 * @param attributes
	 * @return
	 */
	private String buildAttributesXml(List<Attribute> attributes) {
		// A null or empty list gives an empty fragment, which is still handed to buildNewXml.
		if (BeanUtils.isEmpty(attributes)) {
			return "";
		}

		StringBuffer attributesXml = new StringBuffer();
		try {
			
			// The wrapper and its namespace declaration are written as text around the
			// per-attribute elements.
			attributesXml.append("<bpm:attributes xmlns:bpm=\"http://www.bpmhome.cn/bpm\">");
			int len = attributes.size();
			for (int i = 0; i < len; i++) {
				Attribute attribute = attributes.get(i);
				// Each attribute gets its own root builder, so asString yields only that element;
				// e.g. name "a", value "1" becomes one bpm:attribute carrying those two
				// attributes.
				XMLBuilder builder = XMLBuilder.create("bpm:attribute");
				builder.a("name", attribute.getName()).up();
				builder.a("value", attribute.getValue()).up();
				attributesXml.append(builder.asString());
			}
			attributesXml.append("</bpm:attributes>");
		} catch (Exception e) {
			// On a builder failure the error is logged and thrown on, so no unclosed fragment is
			// saved and the definition stays as it was.
			logger.error(e.getMessage(), e);
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return attributesXml.toString();
	}
	
}
