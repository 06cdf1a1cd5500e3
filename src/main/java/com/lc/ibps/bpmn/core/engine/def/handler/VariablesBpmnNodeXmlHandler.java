/*
 * Rewrites the variables declaration of one node in a BPMN definition. The definition XML is
 * fetched by id or passed in, and each variable is serialized as a bpm:variable element inside a
 * bpm:variables wrapper. BpmDefineXmlUtil.buildNewXml then places that fragment at the node under
 * the name variables.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.stereotype.Service;

@Service
public class VariablesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IBpmVariableDefine>> {

	@Override
	protected  String genNewXml(String defId, String nodeId,List<IBpmVariableDefine> bpmVariableDefines) {
		// genNewXml only loads the stored definition and delegates, so both entry points share one
		// build path.
		IBpmDefine bpmDefine=bpmDefineRepository.get(defId);
		String bpmnXml=bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, bpmVariableDefines);
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,List<IBpmVariableDefine> bpmVariableDefines) {
		String newXml=buildVariablesXml(bpmVariableDefines);	
		String rootXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements").toString();
		String variablesXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/variables").toString();
		// Both lookups take the raw XML string. nodeId is spliced into a quoted XPath literal, so
		// it must not contain a single quote.
		Element extensionElement=BpmDefineXmlUtil.selectSingleElement(bpmnXml, rootXPath);
		Element  element=BpmDefineXmlUtil.selectSingleElement(bpmnXml, variablesXPath);
		// A missing variables element is created only when the node has extensionElements; nodes
		// without them skip this step.
		if(element==null && extensionElement!=null){
			String xml="<bpm:variables xmlns:bpm=\"http://www.bpmhome.cn/bpm\"></bpm:variables>";
			Document docNew=Dom4jUtil.loadXml(xml);
			Element variablesElement=docNew.getRootElement();
			extensionElement.add(variablesElement);
		}
		// An empty list gives an empty fragment, which buildNewXml receives as is.
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, newXml, nodeId,"variables");	
	}
	
	/**
	 * A null or empty list gives an empty string. Each variable is serialized on its own and
	 * followed by a newline inside one bpm:variables wrapper. An exception is logged and thrown
	 * on, so no unclosed fragment is returned.
	 */
	private String buildVariablesXml(List<IBpmVariableDefine> bpmVariableDefines){
		
		if(BeanUtils.isEmpty(bpmVariableDefines)) {
			return "";
		}
		StringBuffer buffer=new StringBuffer();
		try {
			buffer.append("<bpm:variables xmlns:bpm=\"http://www.bpmhome.cn/bpm\">");
			for(IBpmVariableDefine   bpmVariableDefine:bpmVariableDefines){
				// A variable without a default value is written with an empty defaultVal.
				XMLBuilder variableXmlBuilder=XMLBuilder.create("bpm:variable").a("name", bpmVariableDefine.getName())
						.up().a("key",bpmVariableDefine.getKey())
						.up().a("type",bpmVariableDefine.getDataType())
						.up().a("defaultVal",bpmVariableDefine.getDefaultVal()==null ? "" : bpmVariableDefine.getDefaultVal().toString())
						.up().a("description",bpmVariableDefine.getDescription())
						.up();
				// isRequired is written only when false, so an element without the attribute
				// stands for a required variable.
				if(!bpmVariableDefine.isRequired())
				{
					
					variableXmlBuilder.a("isRequired", String.valueOf(bpmVariableDefine.isRequired())).up();
				}
				// nodeId is written only when it is non-empty.
				if(StringUtil.isNotEmpty(bpmVariableDefine.getNodeId()))
				{
					variableXmlBuilder.a("nodeId", String.valueOf(bpmVariableDefine.getNodeId())).up();
				}
				String variableXml = variableXmlBuilder.asString();
				buffer.append(variableXml+"\n");
			}
			buffer.append("</bpm:variables>");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return buffer.toString();
	}	
}
