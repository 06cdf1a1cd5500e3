package com.lc.ibps.bpmn.core.engine.def.handler;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.utils.BpmDefineXmlUtil;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 子流程表单配置处理。
 */
@Service
public class SubProcFormBpmnNodeXmlHandler extends AbstractBpmnNodeXmlHandler<List<IForm>> {
	@Override
	protected  String genNewXml(String defId,String nodeId, List<IForm> forms) {
		IBpmDefine bpmDefine=bpmDefineRepository.get(defId);
		String bpmnXml=bpmDefine.getBpmnXml();
		return genNewXmlByBpmnXml(bpmnXml, nodeId, forms);
	}
	
	@Override
	public  String genNewXmlByBpmnXml(String bpmnXml, String nodeId,List<IForm> forms) {
		String newXml=buildSubProcFormXml(forms);
			return BpmDefineXmlUtil.buildNewXml(bpmnXml, newXml, nodeId, "subProcessForm");		
	}

	/**
	 * A null or empty list gives an empty string. Forms are wrapped in one bpm:subProcessForm in
	 * list order. An exception is logged and thrown on, so no unclosed fragment is returned.
	 */
	private String buildSubProcFormXml(List<IForm> forms){
		String xml="";
		if(BeanUtils.isEmpty(forms)) return xml;
		try {
			xml+="<bpm:subProcessForm xmlns:bpm=\"http://www.bpmhome.cn/bpm\">";
			int i=0;
			int len=forms.size();
			for(i=0;i<len;i++){
				IForm form=forms.get(i);
				xml+=BpmDefineXmlUtil.buildFormXml(form);
			}		
			xml+="</bpm:subProcessForm>";		
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new IllegalArgumentException(e.getMessage(), e);
		}

		return  xml;
	}

}
