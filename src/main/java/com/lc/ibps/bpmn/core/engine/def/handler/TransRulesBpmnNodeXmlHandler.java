/*
 * Replaces the transformRules block of one node with a bpm:transformRules fragment that holds one
 * bpm:rule per jump rule, in list order. The definition XML is loaded by id when only the id is
 * given.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IJumpRule;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 跳转规则。
 */
@Service
public class TransRulesBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IJumpRule>> {

	@Override
	protected String genNewXml(String defId,String nodeId, List<IJumpRule>  rules ) {
		IBpmDefine bpmDefine=bpmDefineRepository.get(defId);
		String bpmnXml=bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, rules);
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,List<IJumpRule>  rules) {
		String newXml=buildTransRulesXml(rules);
		return BpmDefineXmlUtil.buildNewXml(bpmnXml, newXml, nodeId, "transformRules");		
	}
	
	private String buildTransRulesXml(List<IJumpRule> rules){
		String xml="";
		// Null or empty rules produce an empty string, and a build failure is logged and also
		// yields an empty string.
		if(BeanUtils.isEmpty(rules)) return xml;
		try {
			XMLBuilder transRulesBuilder= XMLBuilder.create("bpm:transformRules");
			transRulesBuilder.a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			
			for(IJumpRule jumpRule:rules){
				// e() appends to the shared DOM, so each rule becomes a direct child of
				// transformRules. The condition is written as CDATA, so its script text keeps its
				// characters unescaped.
				XMLBuilder ruleXmlBuilder=transRulesBuilder.e("bpm:rule");
				ruleXmlBuilder.a("name", jumpRule.getRuleName());
				ruleXmlBuilder.a("targetnode", jumpRule.getTargetNode());
				ruleXmlBuilder.e("bpm:condition").d(jumpRule.getCondition());
				ruleXmlBuilder.up();
				
				transRulesBuilder.up();
			}		
			xml= transRulesBuilder.asString();
			return xml;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return xml;
	}

}
