/*
 * Sets one script of a given type on a node of a BPMN definition. The XML is parsed into a dom4j
 * document, and a bpm:userScripts container is added under the node's extensionElements if it is
 * absent. A new bpm:userScript fragment is then handed to BpmDefineXmlUtil together with a path to
 * the entry of the same type. The mutated root element is serialized as the result.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.define.UserScript;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.stereotype.Service;

/**
 * 自定义脚本处理。
 */
@Service
public class UserScriptBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<UserScript> {
	@Override
	protected String genNewXml(String defId,String nodeId, UserScript userScript) {
		IBpmDefine bpmDefine=bpmDefineRepository.get(defId);
		String bpmnXml=bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, userScript);
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,UserScript userScript) {
		
		// The type key is read once here and used in the match path below, which selects existing
		// userScript entries by userScriptType.
		String scriptType=userScript.getScriptType().getKey();
		
		Document doc= Dom4jUtil.loadXml(bpmnXml);
		Element rootElement=doc.getRootElement();
		
		String rootXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements").toString();
		String userScriptsXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/userScripts").toString();
		
		Element extensionElement=BpmDefineXmlUtil.selectSingleElement(rootElement, rootXPath);
		Element  element=BpmDefineXmlUtil.selectSingleElement(rootElement, userScriptsXPath);
		if(element==null){
			String xml="<bpm:userScripts xmlns:bpm=\"http://www.bpmhome.cn/bpm\"></bpm:userScripts>";
			Document docNew=Dom4jUtil.loadXml(xml);
			Element userScriptsElement=docNew.getRootElement();
			// The container is added to the same document that is serialized at the end, so it
			// appears in the output even when the script content is empty.
			extensionElement.add(userScriptsElement);
		}
		
		String content=userScript.getContent();
		String userScriptXml;
		// 脚本内容为空时不生成脚本节点
		if(StringUtil.isEmpty(content)){
			userScriptXml="";
		}
		else{
			StringBuilder xmlBuilder=new StringBuilder();
			xmlBuilder.append("<bpm:userScript xmlns:bpm=\"").append(BpmDefineXmlUtil.BPM_NS).append("\" userScriptType=\"").append(userScript.getScriptType().getKey()).append("\">");
			// Content goes into CDATA as is, so it must not contain the sequence ]]>.
			xmlBuilder.append("<bpm:content><![CDATA[").append(content).append("]]></bpm:content>");
			xmlBuilder.append("</bpm:userScript>");
			
			userScriptXml=xmlBuilder.toString();
		}
		
		String oldXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/userScripts/userScript[userScriptType='").append(scriptType).append("']").toString();
		BpmDefineXmlUtil.handleNewXmlDomByXPath(rootElement, userScriptXml, userScriptsXPath, oldXPath);	
		
		return rootElement.asXML();
	}
}
