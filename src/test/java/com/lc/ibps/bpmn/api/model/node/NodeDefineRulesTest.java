/*
 * Checks lookup rules of node definitions and related models: form init items by parent key,
 * plugin contexts by class, copy-on-read node lists, typed variable defaults and identity
 * equality.
 */
package com.lc.ibps.bpmn.api.model.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import com.lc.ibps.bpmn.api.model.define.FormInitItem;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.core.model.var.BpmVariableDefine;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.model.define.BpmProcDefine;

/**
 * 节点定义及相关模型中的规则：表单初始化项和插件上下文的查找、节点列表副本、变量默认值、身份相等。
 */
public class NodeDefineRulesTest {

	@Test
	public void findsFormInitItemByParentKey() {
		FormInitItem own = item(null), ofParent = item("parentFlow");
		BaseNodeDefine node = new BaseNodeDefine();
		node.setFormInitItemList(Arrays.asList(ofParent, own));
		// The item with a null parent key is the node's own, and it is found even though it is
		// listed second.
		assertSame(own, node.getFormInitItem());
		assertSame(ofParent, node.getFormInitItemByParentKey("parentFlow"));
		// An unknown parent key gives null.
		assertNull(node.getFormInitItemByParentKey("other"));
	}

	@Test
	public void findsPluginContextByClass() {
		// A JDK proxy suffices because the lookup only checks the object's type; every method on
		// it returns null.
		IBpmPluginContext context = (IBpmPluginContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IBpmPluginContext.class }, (proxy, method, args) -> null);
		BaseNodeDefine node = new BaseNodeDefine();
		// Before any list is set, the lookup returns null rather than throwing.
		assertNull(node.getPluginContext(IBpmPluginContext.class));
		node.setBpmPluginContextList(Arrays.asList(context));
		assertSame(context, node.getPluginContext(IBpmPluginContext.class));
		// A class that the context is not an instance of gives null.
		assertNull(node.getPluginContext(String.class));
	}

	@Test
	public void nodeListIsACopy() {
		BpmProcDefine define = new BpmProcDefine();
		define.setBpmNodeDefineList(Arrays.<IBpmNodeDefine>asList(new BaseNodeDefine(), new UserTaskNodeDefine()));
		List<IBpmNodeDefine> list = define.getBpmNodeDefineList();
		list.remove(0);
		// Removing from the returned list leaves the definition at two nodes, so the getter hands
		// out a copy.
		assertEquals(2, define.getBpmNodeDefineList().size());
	}

	@Test
	public void convertsDefaultValueByType() {
		// The text is trimmed before parsing, so " 12" gives Integer 12; long and double give Long
		// and Double.
		assertEquals(12, BpmVariableDefine.getValue("int", " 12"));
		assertEquals(5L, BpmVariableDefine.getValue("long", "5"));
		assertEquals(1.5d, BpmVariableDefine.getValue("double", "1.5"));
		// Empty text gives null, a date stays its original string, and null stays null.
		assertNull(BpmVariableDefine.getValue("int", ""));
		assertEquals("2024-01-02", BpmVariableDefine.getValue("date", "2024-01-02"));
		assertNull(BpmVariableDefine.getValue("string", null));
	}

	@Test
	public void identitiesEqualByIdAndTypes() {
		DefaultBpmIdentity a = identity("1", "party", "org", "A"), b = identity("1", "party", "org", "B");
		// The names differ but ID, type and group type match, so both count as one set element.
		assertEquals(1, new HashSet<Object>(Arrays.asList(a, b)).size());
		// A different group type makes the identities distinct.
		assertEquals(2, new HashSet<Object>(Arrays.asList(a, identity("1", "party", "role", "A"))).size());
	}

	private static FormInitItem item(String parentDefKey) {
		FormInitItem item = new FormInitItem();
		item.setParentDefKey(parentDefKey);
		return item;
	}

	private static DefaultBpmIdentity identity(String id, String type, String groupType, String name) {
		DefaultBpmIdentity identity = new DefaultBpmIdentity();
		identity.setId(id);
		identity.setType(type);
		identity.setGroupType(groupType);
		identity.setName(name);
		return identity;
	}
}
