/*
 * Checks that Groovy scripts see their bound variables and that FreeMarker fills placeholders in
 * an inline template.
 */
package com.lc.ibps.base.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lc.ibps.base.core.engine.freemarker.FreemarkerEngine;
import com.lc.ibps.base.core.engine.script.GroovyScriptEngine;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Groovy 条件求值与 FreeMarker 字符串模板渲染。
 */
public class ScriptEnginesTest {

	@Test
	public void groovyEvaluatesWithBoundVariables() {
		GroovyScriptEngine engine = new GroovyScriptEngine();
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("days", 5);
		assertEquals(Boolean.TRUE, engine.executeBoolean("return days > 3", vars));
		// A bare expression's value is returned without an explicit return.
		assertEquals(Boolean.FALSE, engine.executeBoolean("days > 10", vars));
		// With days at 5 the if is false and there is no else, so executeBoolean yields null, not
		// false.
		assertNull(engine.executeBoolean("if (days > 10) return true", vars));
		// 5 * 2 must come back as Integer 10 to equal the boxed int.
		assertEquals(10, engine.executeObject("days * 2", vars));
	}

	@Test
	public void freemarkerRendersStringTemplate() throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("subject", "请假");
		vars.put("user", "张三");
		assertEquals("张三提交了请假", new FreemarkerEngine().parseByStringTemplate("${user}提交了${subject}", vars));
	}
}
