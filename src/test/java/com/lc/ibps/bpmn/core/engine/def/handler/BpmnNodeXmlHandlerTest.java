/*
 * Deploys a process definition, writes node settings through each node XML handler, then reads the
 * node back through the define reader and asserts that each saved value returns with its type
 * restored. Each test deploys its own copy of the definition, and the returned defId ties the
 * handler writes and the reader lookups to that copy. saveThenRead puts several handlers on the
 * same nodes to show that one handler's write keeps what the others stored.
 * pluginJsonAndAttributes covers the JSON plugin form and node attributes. formInitFieldSettings
 * covers form initialisation, which is saved for the whole definition at once.
 */
package com.lc.ibps.bpmn.core.engine.def.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmFormInit;
import com.lc.ibps.bpmn.api.model.define.FieldInitSetting;
import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.node.Attribute;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.plugin.core.context.AbstractUserCalcPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.def.UserAssignPluginDefine;
import com.lc.ibps.bpmn.service.impl.BpmDefineServiceImplTest;
import com.lc.ibps.test.BaseContextTest;

import java.util.Arrays;
import java.util.Collections;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 经节点XML处理器保存按钮、会签规则、特权、变量、插件、属性与表单初始化，再经 DefaultBpmDefineReader 读回。
 */
public class BpmnNodeXmlHandlerTest extends BaseContextTest {

	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private ButtonsBpmnNodeXmlHandler buttonsHandler;
	@Resource
	private SignRulesBpmnNodeXmlHandler signRulesHandler;
	@Resource
	private PrivilegeBpmnNodeXmlHandler privilegeHandler;
	@Resource
	private VariablesBpmnNodeXmlHandler variablesHandler;
	@Resource
	private FormInitBpmnNodeXmlHandler formInitHandler;
	@Resource
	private AutoTaskBpmnNodeXmlHandler autoTaskHandler;
	@Resource
	private AttributesBpmnNodeXmlHandler attributesHandler;

	@Test
	public void saveThenRead() throws Exception {
		// The deploy result supplies the definition id that every later handler call and reader
		// lookup in this method uses.
		String defId = bpmDefineService.deploy(BpmDefineServiceImplTest.defineXml()).getDefId();

		Button agree = new Button("同意", "agree", true);
		agree.setBeforeScript("return true;");
		// Two buttons go to node "apply" in this order; the second has no before-script, and the
		// read-back expects it to stay null rather than become an empty script.
		buttonsHandler.saveBpmnNodeXml(defId, "apply", Arrays.asList(agree, new Button("驳回", "reject", false)));
		// Decide type, vote type, follow mode and the vote amount 2 are each read back unchanged
		// from the sign node, the amount as the int 2.
		signRulesHandler.saveBpmnNodeXml(defId, "sign", new SignRule(DecideType.REFUSE, VoteType.AMOUNT, FollowMode.COMPLETE, 2));
		PrivilegeItem all = new PrivilegeItem();
		all.setPrivilegeMode(PrivilegeMode.ALL);
		privilegeHandler.saveBpmnNodeXml(defId, "sign", Collections.singletonList(all));
		BpmVariableDefine amount = new BpmVariableDefine();
		amount.setName("金额");
		amount.setKey("amount");
		amount.setDataType("double");
		amount.setDefaultVal("2.5");
		amount.setRequired(false);
		// The default is given as the string "2.5" with data type "double"; the read-back compares
		// it with the Double 2.5, so the reader converts the stored text by the declared type.
		variablesHandler.saveBpmnNodeXml(defId, "apply", Collections.<IBpmVariableDefine>singletonList(amount));

		// The reader returns a node define; the later cast to UserTaskNodeDefine is needed to
		// reach the variable and jump rule lists.
		BaseNodeDefine apply = (BaseNodeDefine) bpmDefineReader.getNode(defId, "apply");
		assertEquals(2, apply.getButtonList().size());
		assertEquals("agree", apply.getButtonList().get(0).getAlias());
		assertEquals("return true;", apply.getButtonList().get(0).getBeforeScript());
		assertNull(apply.getButtonList().get(1).getBeforeScript());
		IBpmVariableDefine read = ((UserTaskNodeDefine) apply).getVariableList().get(0);
		assertEquals(1, ((UserTaskNodeDefine) apply).getVariableList().size());
		assertEquals("amount", read.getKey());
		assertEquals(2.5, read.getDefaultVal());
		assertFalse(read.isRequired());
		// No jump rule is saved in this method, so this checks that the button and variable writes
		// on "apply" leave the node's existing jump rule in place.
		assertEquals("sign", ((UserTaskNodeDefine) apply).getJumpRuleList().get(0).getTargetNode());
		// 没有默认值的变量，存到还没有 extensionElements 的节点
		BpmVariableDefine note = new BpmVariableDefine();
		note.setName("备注");
		note.setKey("note");
		note.setDataType("string");
		variablesHandler.saveBpmnNodeXml(defId, "check", Collections.<IBpmVariableDefine>singletonList(note));
		assertEquals("note", ((UserTaskNodeDefine) bpmDefineReader.getNode(defId, "check")).getVariableList().get(0).getKey());

		// Sign rule and privileges were written by two separate handlers on "sign", and both must
		// be present after reading.
		SignNodeDefine sign = (SignNodeDefine) bpmDefineReader.getNode(defId, "sign");
		assertEquals(DecideType.REFUSE, sign.getSignRule().getDecideType());
		assertEquals(VoteType.AMOUNT, sign.getSignRule().getVoteType());
		assertEquals(FollowMode.COMPLETE, sign.getSignRule().getFollowMode());
		assertEquals(2, sign.getSignRule().getVoteAmount());
		assertEquals(1, sign.getPrivilegeList().size());
		assertEquals(PrivilegeMode.ALL, sign.getPrivilegeList().get(0).getPrivilegeMode());
		// 保存会签设置不影响节点人员插件
		assertEquals(1, sign.getBpmPluginContextList().size());
	}

	/** 按插件类型保存的 JSON 设置（节点人员插件）与节点属性 allowEmptyIdentity。 */
	@Test
	public void pluginJsonAndAttributes() throws Exception {
		String defId = bpmDefineService.deploy(BpmDefineServiceImplTest.defineXml()).getDefId();
		// The JSON holds one userAssign plugin with one rule "r", whose single calculation has
		// plugin type "user" and ids "x1,x2".
		autoTaskHandler.saveBpmnNodeXml(defId, "apply", "{\"pluginType\":\"userAssign\",\"rules\":[{\"name\":\"r\",\"calcs\":[{\"pluginType\":\"user\",\"ids\":\"x1,x2\"}]}]}");
		attributesHandler.saveBpmnNodeXml(defId, "apply", Collections.singletonList(new Attribute("allowEmptyIdentity", "true")));

		UserAssignPluginContext context = (UserAssignPluginContext) bpmDefineReader.getNode(defId, "apply").getPluginContext(UserAssignPluginContext.class);
		UserAssignRule rule = ((UserAssignPluginDefine) context.getBpmPluginDefine()).getRuleList().get(0);
		assertEquals("r", rule.getName());
		// The expected text shows that only the ids entry ends up in the calculation's attributes;
		// pluginType is not among them.
		assertEquals("{ids=x1,x2}", ((AbstractUserCalcPluginContext) rule.getCalcPluginContextList().get(0)).getAttributes().toString());
		assertTrue(BpmnXmlUtil.isAllowEmptyIdentity(defId, "apply"));
		// "sign" was given no allowEmptyIdentity attribute, so the check reads false there.
		assertFalse(BpmnXmlUtil.isAllowEmptyIdentity(defId, "sign"));
	}

	/** 表单初始化：字段设置的属性写在 bpm:fieldSetting 上。 */
	@Test
	public void formInitFieldSettings() throws Exception {
		// Field settings are grouped per node: show settings and save settings of one
		// FormInitItem, placed under the node id in the BpmFormInit map.
		String defId = bpmDefineService.deploy(BpmDefineServiceImplTest.defineXml()).getDefId();
		FieldInitSetting show = new FieldInitSetting();
		show.setFieldName("bo.days");
		show.setFieldDesc("天数");
		show.setBoDefCode("leave");
		show.setSourceType("script");
		show.setSetting("return 1;");
		FieldInitSetting save = new FieldInitSetting();
		save.setFieldName("bo.no");
		save.setBoDefCode("leave");
		save.setSourceType("seqNo");
		save.setSetting("leaveNo");
		FormInitItem item = new FormInitItem();
		item.setShowFieldsSetting(Collections.singletonList(show));
		item.setSaveFieldsSetting(Collections.singletonList(save));
		BpmFormInit formInit = new BpmFormInit();
		formInit.setFormInitItemMap(Collections.singletonMap("apply", item));
		// This handler takes no node id; the node comes from the map key "apply".
		formInitHandler.saveBpmnNodeXml(defId, formInit);

		// The read-back is per node, and both lists must return field name, source type and
		// setting unchanged.
		FormInitItem read = bpmDefineReader.getNode(defId, "apply").getFormInitItem();
		assertEquals("bo.days", read.getShowFieldsSetting().get(0).getFieldName());
		assertEquals("script", read.getShowFieldsSetting().get(0).getSourceType());
		assertEquals("return 1;", read.getShowFieldsSetting().get(0).getSetting());
		assertEquals("seqNo", read.getSaveFieldsSetting().get(0).getSourceType());
		assertEquals("leaveNo", read.getSaveFieldsSetting().get(0).getSetting());
	}
}
