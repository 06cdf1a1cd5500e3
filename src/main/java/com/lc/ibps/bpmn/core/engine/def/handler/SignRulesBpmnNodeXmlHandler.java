/*
 * Builds a self-closing bpm:signRule element from a node's multi-person sign rule and splices it
 * into that node's signSetting in the BPMN definition XML. When only the definition id is given,
 * the XML is loaded by that id first.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 * 多人处理规则。
 */
@Service
public class SignRulesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<SignRule> {

	@Override
	protected String genNewXml(String defId,String nodeId, SignRule  signRule ) {
		IBpmDefine bpmDefine=bpmDefineRepository.get(defId);
		String bpmnXml=bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, signRule);
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,SignRule signRule) {
		// A null or empty rule leaves the definition XML unchanged.
		if(BeanUtils.isEmpty(signRule)){
			return bpmnXml;
		}
		StringBuilder sb = new StringBuilder();
		// Attribute values are appended without escaping, so the keys must not contain quotes or
		// ampersands. decideType, voteType and followMode must be non-null, because getKey is
		// called on each of them.
		sb.append("<bpm:signRule xmlns:bpm=\"http://www.bpmhome.cn/bpm\" decideType=\"").append(signRule.getDecideType().getKey()).append("\"");
		sb.append(" voteType=\"").append(signRule.getVoteType().getKey()).append("\"");
		sb.append(" voteAmount=\"").append(signRule.getVoteAmount()).append("\"");
		sb.append(" followMode=\"").append(signRule.getFollowMode().getKey()).append("\"");
		sb.append("/>");
		String newXml=sb.toString();
			
		String rootXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/signSetting").toString();
		String signRuleXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/signSetting/signRule").toString();
		
		return BpmDefineXmlUtil.buildNewXmlByXPath(bpmnXml, newXml,rootXPath,signRuleXPath);
	}	

}
