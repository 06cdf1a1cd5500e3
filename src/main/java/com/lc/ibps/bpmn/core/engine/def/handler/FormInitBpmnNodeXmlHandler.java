/*
 * Writes form-initialisation settings into every start, user-task and sign-task node of a
 * definition in one pass, without using nodeId. genNewXml parses the stored XML and walks the
 * nodes from getNodeList. For each node it builds an initItem fragment when the map has an entry
 * for that node id, and makes sure the node has extensionElements/formInitSetting. It then passes
 * the fragment and two XPaths to BpmDefineXmlUtil.handleNewXmlDomByXPath. The whole tree is
 * serialised once at the end. genNewXmlByBpmnXml returns its input, so only the save path changes
 * anything.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import com.jamesmurty.utils.XMLBuilder;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.Dom4jUtil;
import com.lc.ibps.bpmn.api.model.define.BpmFormInit;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.springframework.stereotype.Service;

/**
 * 表单初始化XML编译
 */
@Service
public class FormInitBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<BpmFormInit> {
	
	@Override
	protected String genNewXml(String defId, String nodeId, BpmFormInit bpmFormInit) {
		IBpmDefine bpmDefine = bpmDefineRepository.get(defId);
		
		String newXml = bpmDefine.getBpmnXml();
		
		// Includes nodes inside subprocesses, so their settings are written too.
		List<IBpmNodeDefine> nodeList = super.getNodeList(defId);
		// Keyed by node id; only nodes present as keys get a non-empty fragment.
		Map<String, FormInitItem> formInitItemMap = bpmFormInit.getFormInitItemMap();
		
		Element root = Dom4jUtil.loadXml(newXml).getRootElement();
		
		for(IBpmNodeDefine node: nodeList){
			String nodeDefId = node.getNodeId();
			// A node missing from the map is still processed, with an empty fragment.
			String initItemXml = "";
			if(formInitItemMap.containsKey(nodeDefId)){
				initItemXml = buildInitItemXml(formInitItemMap.get(nodeDefId));
			}
			// 获取节点标签。
			Element nodeElement = BpmDefineXmlUtil.elementByID(root, "*", nodeDefId);
			
			// Nodes that the reader reports but that cannot be found in this XML are skipped.
			if (nodeElement == null) { continue; }
			
			Element extensionElement = nodeElement.element("extensionElements");
			// The containers are created when missing, so the formInitSetting path below resolves
			// for every processed node.
			if(extensionElement == null){
				extensionElement = nodeElement.addElement("extensionElements");
			}
			Element formInitSetting = extensionElement.element("formInitSetting");
			if(formInitSetting == null){
				String formSettingXml = "<bpm:formInitSetting xmlns:bpm=\"http://www.bpmhome.cn/bpm\" />";
				extensionElement.add(Dom4jUtil.loadXml(formSettingXml).getRootElement());
			}
			
			String xPath = "*[id='"+nodeDefId+"']/extensionElements/formInitSetting";
			// The second XPath narrows to the initItem whose parentDefKey matches this settings
			// object, so items for other parent keys are addressed separately.
			BpmDefineXmlUtil.handleNewXmlDomByXPath(root, initItemXml, xPath, "*[id='"+nodeDefId+"']/extensionElements/formInitSetting/initItem[parentDefKey='"+bpmFormInit.getParentDefKey()+"']");
		}
		// 构建形成新的xml
		newXml = root.asXML();
		return newXml;
	}
	
	@Override
	public String genNewXmlByBpmnXml(String bpmnXml, String nodeId,
			BpmFormInit formInit) {

		// Returns the XML unchanged; node-wide edits happen only in genNewXml.
		return bpmnXml;
	}
	
	private String buildInitItemXml(FormInitItem initItem){
		String initItemXml = "";
		List<FieldInitSetting> showFieldsSetting = initItem.getShowFieldsSetting();
		List<FieldInitSetting> saveFieldsSetting = initItem.getSaveFieldsSetting();
		// Only when both lists are empty is the fragment empty; one non-empty list is enough to
		// build an item.
		if(BeanUtils.isEmpty(showFieldsSetting) && BeanUtils.isEmpty(saveFieldsSetting)){
			return initItemXml;
		}
		try {
			XMLBuilder builder = XMLBuilder.create("bpm:initItem").a("xmlns:bpm", BpmDefineXmlUtil.BPM_NS);
			builder.a("parentDefKey", initItem.getParentDefKey());
			
			if(BeanUtils.isNotEmpty(showFieldsSetting)){
				XMLBuilder prevSettingBuilder = builder.e("bpm:prevSetting");
				// E.g. two show settings give two bpm:fieldSetting children under bpm:prevSetting,
				// each with a CDATA bpm:setting.
				for(int i=0, len=showFieldsSetting.size(); i<len; i++){
					FieldInitSetting setting = showFieldsSetting.get(i);
					XMLBuilder fieldSetting = prevSettingBuilder.e("bpm:fieldSetting");
					fieldSetting.a("fieldName", setting.getFieldName()).a("fieldDesc", setting.getFieldDesc()).a("boDefCode", setting.getBoDefCode()).a("sourceType", setting.getSourceType());
					fieldSetting.e("bpm:setting").d(setting.getSetting());
				}
				// up() moves back to the initItem builder, so saveSetting becomes a sibling of
				// prevSetting rather than its child.
				builder = prevSettingBuilder.up();
			}
			
			if(BeanUtils.isNotEmpty(saveFieldsSetting)){
				// builder now points at saveSetting, and the following fieldSetting elements are
				// added under it.
				builder = builder.e("bpm:saveSetting");
				for(int i=0, len=saveFieldsSetting.size(); i<len; i++){
					FieldInitSetting setting = saveFieldsSetting.get(i);
					XMLBuilder fieldSetting = builder.e("bpm:fieldSetting");
					fieldSetting.a("fieldName", setting.getFieldName()).a("fieldDesc", setting.getFieldDesc()).a("boDefCode", setting.getBoDefCode()).a("sourceType", setting.getSourceType());
					fieldSetting.e("bpm:setting").d(setting.getSetting());
				}
			}
			
			initItemXml = builder.asString();
		} catch (Exception e) {
			// On failure the error is logged and the empty string is returned.
			logger.error(e.getMessage(), e);
		}
		return initItemXml;
	}

}
