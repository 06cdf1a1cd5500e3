/*
 * Writes a task's form opinion fields into the BPMN XML as a bpm:formOpinions section. genNewXml
 * loads the stored XML by definition id and delegates to genNewXmlByBpmnXml. That method builds
 * the section and merges it through buildNewXml under "formOpinions".
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

/**
 * 任务中的 表单意见和意见字段 XML 处理
 */
public class FormOpinionsBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<ProcFormOpinion>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<ProcFormOpinion> formOpinionList) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, formOpinionList);
		
		return newXml;
	}

	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId, List<ProcFormOpinion> formOpinionList) {
		// 添加表单意见xml。
		String formOpinionXml = buildFormOpinionsXml(formOpinionList);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, formOpinionXml, nodeId, "formOpinions");
		
		return newXml;
	}
	
	/**
	 * 生成表单意见xml
	 * @param formOpinionList
	 * @return
	 */
	private String buildFormOpinionsXml(List<ProcFormOpinion> formOpinionList) {
		
		String formOpinionsXml = "";
		
		// A null or empty list gives an empty fragment.
		if (BeanUtils.isEmpty(formOpinionList)) {
			return formOpinionsXml;
		}
		
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:formOpinions").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			for (ProcFormOpinion formOpinionDef : formOpinionList) {
				// Each opinion becomes one child with name and nodeId attributes; e.g. two
				// opinions give two bpm:formOpinion elements under the root.
				builder.e("bpm:formOpinion").a("name", formOpinionDef.getName()).a("nodeId", formOpinionDef.getNodeId());
				builder.up();
			}
			formOpinionsXml = builder.asString();
		} catch (Exception e) {
			// On failure the error is logged and the empty string is returned.
			logger.error(e.getMessage(), e);
		}
		return formOpinionsXml;
	}
}
