/*
 * Writes the form used when starting an instance into the BPMN XML.
 * BpmDefineXmlUtil.buildInstFormXml renders the form, and buildNewXml merges the result under
 * "instForm". genNewXml loads the stored XML by definition id and delegates to genNewXmlByBpmnXml.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import org.springframework.stereotype.Service;

/**
 * 发起实例表单dom转换器。
 */
@Service
public class InstFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<IForm> {
	@Override
	protected String genNewXml(String defId, String nodeId, IForm formDef) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, formDef);
		
		return newXml;
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, IForm formDef) {
		// 添加实例表单xml。
		String formDefXml = BpmDefineXmlUtil.buildInstFormXml(formDef);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, formDefXml, nodeId, "instForm");
		
		return newXml;
	}
}
