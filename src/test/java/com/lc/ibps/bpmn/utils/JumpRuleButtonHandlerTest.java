/*
 * Context tests for the jump rule calculator, the button configuration of each node type,
 * HandlerUtil's bean.method handlers, and DataObjectUtil's removal of subtable data by table
 * permission. Jump rules are read from a deployed definition and also built by hand. Handlers are
 * checked with isHandlerValid and then invoked with an IbpsTaskFinishCmd, and their effect is
 * observed through the common statement service.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.bo.model.BoDef;
import com.lc.ibps.base.bo.model.DataObject;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.DefaultJumpRule;
import com.lc.ibps.bpmn.api.model.node.UserTaskNodeDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;
import com.lc.ibps.bpmn.service.impl.BpmDefineServiceImplTest;
import com.lc.ibps.test.BaseContextTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 节点跳转规则的计算，各类节点的按钮，"beanId.方法" 形式的处理器，按表格权限去掉业务对象数据。
 */
public class JumpRuleButtonHandlerTest extends BaseContextTest {

	/** 一个按 (ActionCmd) 声明的业务方法：把办理意见存为常用语。 */
	private static final String HANDLER = "bpmCommonStatmentServiceImpl.save";

	@Resource
	private JumpRuleCalc jumpRuleCalc;
	@Resource
	private BpmDefineService bpmDefineService;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmCommonStatmentService bpmCommonStatmentService;

	@Test
	public void jumpRulesOfADefinitionNode() throws Exception {
		// Reuses the definition from BpmDefineServiceImplTest. Its apply node routes to sign for
		// days 5 and to no target for days 1.
		String defId = bpmDefineService.deploy(BpmDefineServiceImplTest.defineXml()).getDefId();
		UserTaskNodeDefine apply = (UserTaskNodeDefine) bpmDefineReader.getNode(defId, "apply");
		assertEquals("sign", jumpRuleCalc.eval(apply.getJumpRuleList(), vars(5)));
		assertEquals("", jumpRuleCalc.eval(apply.getJumpRuleList(), vars(1)));

		// 依次计算，第一条为真的规则决定目标；不返回布尔值的规则略过
		List<DefaultJumpRule> rules = Arrays.asList(new DefaultJumpRule("空", "X", "return null"),
				new DefaultJumpRule("长", "A", "return days > 3"), new DefaultJumpRule("短", "B", "return days > 1"));
		// With days 5 the null rule is skipped and A is the first true rule. With days 2 A is
		// false and B matches. With days 0 nothing matches and the result is the empty string.
		assertEquals("A", jumpRuleCalc.eval(rules, vars(5)));
		assertEquals("B", jumpRuleCalc.eval(rules, vars(2)));
		assertEquals("", jumpRuleCalc.eval(rules, vars(0)));
	}

	@Test
	public void buttonsPerNodeType() {
		// User and sign tasks have the same five buttons in this order. Start and end nodes only
		// get custom.
		List<String> taskButtons = Arrays.asList("agree", "oppose", "reject", "rejectToStart", "custom");
		assertEquals(taskButtons, aliases(BpmButtonConfig.getButtons(NodeType.USERTASK)));
		assertEquals(taskButtons, aliases(BpmButtonConfig.getButtons(NodeType.SIGNTASK)));
		assertEquals(Collections.singletonList("custom"), aliases(BpmButtonConfig.getButtons(NodeType.START)));
		assertEquals(Collections.singletonList("custom"), aliases(BpmButtonConfig.getButtons(NodeType.END)));

		// With the flag set to true, the description is filled with the name. Without it, the
		// description stays null.
		Button agree = BpmButtonConfig.getButtons(NodeType.USERTASK, true).get(0);
		assertEquals("同意", agree.getName());
		assertEquals("同意", agree.getDescription());
		assertNull(BpmButtonConfig.getButtons(NodeType.USERTASK).get(0).getDescription());
		assertEquals("[自定义按钮]", BpmButtonConfig.getButtonMap(NodeType.SIGNTASK).get("custom").getName());
	}

	@Test
	public void handlersAreCheckedAndInvoked() throws Exception {
		// The codes are -1 for anything not exactly bean.method, -2 for an unknown bean, -3 for a
		// bean without such a method taking an ActionCmd, and 0 for a valid handler.
		assertEquals(-1, HandlerUtil.isHandlerValid("noDot"));
		assertEquals(-1, HandlerUtil.isHandlerValid("a.b.c"));
		assertEquals(-2, HandlerUtil.isHandlerValid("noSuchBean.save"));
		assertEquals(-3, HandlerUtil.isHandlerValid("jumpRuleCalc.eval"));
		assertEquals(0, HandlerUtil.isHandlerValid(HANDLER));

		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		// A fresh user id means the statement lookup below sees only rows written by this test.
		cmd.setCurUser(UniqueIdUtil.getId());
		cmd.setActionName("agree");
		cmd.setApprovalOpinion("可以");
		// An empty handler and a malformed handler both return without an exception and without
		// saving anything.
		HandlerUtil.invokeHandler(cmd, "");
		HandlerUtil.invokeHandler(cmd, "a.b.c");
		assertEquals(0, bpmCommonStatmentService.findByActionAndUser("agree", cmd.getCurUser()).size());
		HandlerUtil.invokeHandler(cmd, HANDLER);
		assertEquals("可以", bpmCommonStatmentService.findByActionAndUser("agree", cmd.getCurUser()).get(0).getContent());
		try {
			// Invoking the handler that isHandlerValid rated -3 throws NoSuchMethodException.
			HandlerUtil.invokeHandler(cmd, "jumpRuleCalc.eval");
			fail("no eval(ActionCmd)");
		} catch (NoSuchMethodException expected) {
		}
	}

	@Test
	public void tablePermissionRemovesBoData() {
		// BoDef takes a code and a name. order is named order, while the second object has the
		// code leave and an empty name.
		DataObject order = new DataObject(new BoDef("orderDef", "order"), "{\"items\":[{\"a\":1}],\"notes\":[],\"no\":\"1\"}");
		DataObject unnamed = new DataObject(new BoDef("leave", ""), "{\"days\":[]}");
		List<IDataObject> boList = Arrays.<IDataObject>asList(order, unnamed);
		// An empty permission string leaves the data unchanged.
		DataObjectUtil.handlerBOData("", boList);
		assertEquals("{\"items\":[{\"a\":1}],\"notes\":[],\"no\":\"1\"}", order.getData());

		// 表格权限为 y 的 业务对象名$$子表 去掉；没有名称的业务对象按编码找
		DataObjectUtil.handlerBOData("{\"table\":{\"order$$items\":\"y\",\"order$$notes\":\"n\",\"leave$$days\":\"y\",\"other$$x\":\"y\"}}", boList);
		// items, marked y, is removed. notes, marked n, stays. other$$x matches no object and is
		// ignored.
		assertEquals("{\"notes\":[],\"no\":\"1\"}", order.getData());
		// Removing the only key of the unnamed object, found by its code, leaves the empty string
		// rather than an empty JSON object.
		assertEquals("", unnamed.getData());
	}

	private static Map<String, Object> vars(int days) {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("days", days);
		return vars;
	}

	/**
	 * Collects button aliases in list order so the expected order can be compared.
	 */
	private static List<String> aliases(List<Button> buttons) {
		List<String> aliases = new ArrayList<String>();
		for (Button button : buttons) {
			aliases.add(button.getAlias());
		}
		return aliases;
	}
}
