/*
 * Loads a user task node. It applies base-node and sub-form handling, then turns the XML variables
 * into BpmVariableDefine entries and the XML transform rules into jump rules on the
 * UserTaskNodeDefine. SignTaskHandler extends this class and runs this method first.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.DefaultJumpRule;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.core.engine.def.handler.node.INodeHandler;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRule;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variable;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;
import com.lc.ibps.bpmn.utils.PluginContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加载用户人工任务节点
 */
public class UserTaskHandler implements INodeHandler {
	
	protected final static Logger LOGGER = LoggerFactory.getLogger(UserTaskHandler.class);
	
	@Override
	public void handleNode(BaseNodeDefine define, FlowElement element) {
		//处理基础节点信息及子表单
		UserTaskNodeDefine userTaskDefine=(UserTaskNodeDefine)define;
		PluginContextUtil.handleBaseNode(userTaskDefine,element);
		PluginContextUtil.handleSubForm(userTaskDefine,element);
		
		// 设置流程变量
		List<BpmVariableDefine> varList=new ArrayList<BpmVariableDefine>();
        Variables xmlVars=BpmnXmlUtil.getVariables(element);
        if(xmlVars!=null){
        	List<Variable> list=xmlVars.getVariable();
        	if(list!=null){
        		for(Variable var:list){
        			// Each variable is tied to this node's id. Its default value string is
        			// converted by BpmVariableDefine.getValue according to the declared data type.
        			BpmVariableDefine vd=new BpmVariableDefine();
        			vd.setName(var.getName());
        			vd.setNodeId(userTaskDefine.getNodeId());
        			vd.setKey(var.getKey());
        			String datatype=var.getType().value();
        			vd.setDataType(datatype);
        			vd.setDefaultVal(BpmVariableDefine.getValue(datatype, var.getDefaultVal()));
        			// A missing required flag is read as true by isIsRequired.
        			vd.setRequired(Boolean.valueOf(var.isIsRequired()));
        			vd.setDescription(var.getDescription());
        			varList.add(vd);
        		}
        		// The variable list is set only when the XML has a variables element whose list is
        		// non-null, even if that list is empty. Otherwise the node's list keeps whatever
        		// it held before.
        		userTaskDefine.setVariableList(varList);
        	}
        }
        
        //设置跳转规则。
        setJumpRules(userTaskDefine, element);
	}
	
	/**
	 * Copies each transform rule's name, target node and condition into a DefaultJumpRule, keeping
	 * the XML order.
	 */
	private static void setJumpRules(UserTaskNodeDefine define, FlowElement element){
		List<DefaultJumpRule> rules=new ArrayList<DefaultJumpRule>();
		TransformRules xmlRules=BpmnXmlUtil.getTransRules(element);
		// If there is no transform rules element, the node's jump rule list is not set at all,
		// rather than set to an empty list.
		if(xmlRules==null) return;
		
		List<TransformRule> ruleList=xmlRules.getRule();
		for(TransformRule rule:ruleList){
			DefaultJumpRule jumpRule=new DefaultJumpRule(rule.getName(),rule.getTargetnode(),rule.getCondition());
			rules.add(jumpRule);
		}
		define.setJumpRuleList(rules);
	}
}
