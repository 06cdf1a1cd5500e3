/*
 * Writes a task's custom buttons into the BPMN XML as a bpm:buttons section. genNewXml loads the
 * stored XML by definition id and delegates to genNewXmlByBpmnXml. That method builds the section
 * and merges it through buildNewXml under "buttons".
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 流程任务的自定义按钮设置如：驳回到任意节点、取消等。
 */
@Service
public class ButtonsBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<Button>> {

	@Override
	protected String genNewXml(String defId, String nodeId, List<Button> buttons) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		String newXml = genNewXmlByBpmnXml(bpmDefine.getBpmnXml(), nodeId, buttons);
		
		return newXml;
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,
			List<Button> buttons) {
		// 添加按钮xml。
		String buttonsXml = buildButtonsXml(buttons);
		
		// 构建形成新的xml
		String newXml = BpmDefineXmlUtil.buildNewXml(bpmnXml, buttonsXml, nodeId, "buttons");
		
		return newXml;
	}

	/**
	 * 构建按钮的XML
	 * 
	 * @param buttons
	 * @return
	 */
	private String buildButtonsXml(List<Button> buttons) {
		
		String buttonsXml = "";
		
		// A null or empty list gives an empty fragment.
		if (BeanUtils.isEmpty(buttons)) {
			return buttonsXml;
		}
		
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:buttons").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			int len = buttons.size();
			for (int i=0; i<len; i++) {
				Button button = buttons.get(i);
				// e() returns the new child's builder, so the attributes and script children go on
				// this button, not on the root.
				XMLBuilder buttonBuilder = builder.e("bpm:button");
				buttonBuilder.a("name", button.getName()).a("alias", button.getAlias());
				// Script children are added only when non-empty; a button with neither script
				// carries just name and alias. Scripts are written as CDATA through d().
				if(BeanUtils.isNotEmpty(button.getBeforeScript())){
					buttonBuilder.e("bpm:beforeScript").d(button.getBeforeScript());
				}
				if(BeanUtils.isNotEmpty(button.getAfterScript())){
					buttonBuilder.e("bpm:afterScript").d(button.getAfterScript());
				}
				builder.up();
			}
			buttonsXml = builder.asString();
		} catch (Exception e) {
			// On failure the error is logged and the empty string is returned.
			logger.error(e.getMessage(), e);
		}
		return buttonsXml;
	}
	
}
