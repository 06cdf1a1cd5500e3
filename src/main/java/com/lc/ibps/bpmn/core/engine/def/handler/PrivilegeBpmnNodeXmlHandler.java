/*
 * Rewrites the countersign privilege settings of one node in a BPMN definition. The definition XML
 * is loaded by id or passed in, and a bpm:privilege fragment is built from the items in list
 * order. BpmDefineXmlUtil then splices the fragment under the node's signSetting, with a second
 * path pointing at the privilege element already there.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 会签特权处理。
 */
@Service
public class PrivilegeBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<PrivilegeItem>>{
	
	@Override
	protected String genNewXml(String defId, String nodeId, List<PrivilegeItem> privilegeItems) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String bpmnXml = bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, privilegeItems);
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<PrivilegeItem> privilegeItems) {

		String privilegeXml=buildPrivilegeXml(privilegeItems);
		
		String rootXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/signSetting").toString();
		String privilegeXPath=new StringBuilder("*[id='").append(nodeId).append("']/extensionElements/signSetting/privilege").toString();
		
		return BpmDefineXmlUtil.buildNewXmlByXPath(bpmnXml, privilegeXml,rootXPath,privilegeXPath);		
	}

	private String buildPrivilegeXml(List<PrivilegeItem> privilegeItems){
		
		XMLBuilder privilegeXmlBuilder=null;
		try {
			privilegeXmlBuilder= XMLBuilder.create("bpm:privilege").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			// A null or empty list returns an empty string, even though the builder has already
			// been created.
			if(BeanUtils.isEmpty(privilegeItems)) return "";
		
			int i=0;
			int len=privilegeItems.size();
			for(i=0;i<len;i++){
				PrivilegeItem privilegeItem=privilegeItems.get(i);
				// e() returns the child builder, so after this chain it points at bpm:members
				// inside a new bpm:item that carries the mode key.
				XMLBuilder privilegeItemXmlBuilder=privilegeXmlBuilder.e("bpm:item").a("mode",privilegeItem.getPrivilegeMode().getKey()).e("bpm:members");
				UserAssignRuleParser.handXmlBulider(privilegeItemXmlBuilder, privilegeItem.getUserRuleList());
				
				// Climbing up twice returns to bpm:privilege, so the next item is added as a
				// sibling rather than nested inside this one.
				privilegeXmlBuilder=privilegeItemXmlBuilder.up();
				privilegeXmlBuilder=privilegeXmlBuilder.up();
			}		
			return privilegeXmlBuilder.asString();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		return "";
	}	
}
