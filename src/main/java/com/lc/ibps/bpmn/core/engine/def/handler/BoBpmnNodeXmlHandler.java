/*
 * Writes a node's business-object binding into the BPMN XML as a single bpm:boDefine element.
 * genNewXml loads the stored XML by definition id and delegates to genNewXmlByBpmnXml. That method
 * builds the element and merges it through buildNewXml under "boDefine".
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoSaveMode;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

/**
 * 自定义业务流程DOM转换器。
 */
public class BoBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<ProcBoDefine> {
	
	@Override
	protected String genNewXml(String defId, String nodeId, ProcBoDefine boDefine) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, boDefine);
		
		return newXml;
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, ProcBoDefine boDefine) {
		// 添加业务xml。
		String boDefineXml = buildBoDefineXml(boDefine);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, boDefineXml, nodeId, "boDefine");
		
		return newXml;
	}
	
	/**
	 * 构建业务对象的XML
	 * 
	 * @param boDefine
	 * @return
	 */
	private String buildBoDefineXml(ProcBoDefine boDefine) {
		// A null or empty definition gives an empty fragment.
		if (BeanUtils.isEmpty(boDefine)) {
			return "";
		}
		String boDefineXml = "";
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:boDefine").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			String boSaveMode = null;
			// The boolean saveTable picks the save mode: true gives the TABLE value, false the
			// INSTANCE value.
			if(boDefine.isSaveTable()){
				boSaveMode = BoSaveMode.TABLE.value();
			}else{
				boSaveMode = BoSaveMode.INSTANCE.value();
			}
			builder.a("boSaveMode", boSaveMode);
			builder.a("name", boDefine.getName());
			builder.a("isRequired", String.valueOf(boDefine.isRequired()));
			builder.a("key", boDefine.getKey());
			// Numbers and booleans become strings; e.g. version 2 is written as "2".
			builder.a("version", String.valueOf(boDefine.getVersion()));
			
			builder.up();
			boDefineXml = builder.asString();
		} catch (Exception e) {
			// On a builder failure the error is logged and the empty string is returned, so
			// buildNewXml receives the same fragment as for empty input.
			logger.error(e.getMessage(), e);
		}
		return boDefineXml;
	}

}
