/*
 * Writes the definition's global form into the BPMN XML. BpmDefineXmlUtil.buildGlobalFormXml
 * renders the form, and buildNewXml merges the result under "globalForm". genNewXml first loads
 * the stored XML by definition id and then delegates to genNewXmlByBpmnXml.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 * 全局表单dom转换器。
 */
@Service
public class GlobalFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<IExtForm> {
	
	@Override
	protected String genNewXml(String defId, String nodeId, IExtForm formDef) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, formDef);
		
		return newXml;
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, IExtForm formDef) {
		// 添加表单xml。
		String formDefXml = BpmDefineXmlUtil.buildGlobalFormXml(formDef);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, formDefXml, nodeId, "globalForm");
		
		return newXml;
	}

}
