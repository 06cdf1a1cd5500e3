/*
 * Renders FreeMarker template text held in strings, using one shared configuration with UTF-8 as
 * the default encoding. Each call parses the text into a new Template and writes the output to a
 * StringWriter. Parse and render errors reach the caller as TemplateException or IOException.
 */
package com.lc.ibps.base.core.engine.freemarker;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

/**
 * FreeMarker 模板引擎。
 */
public class FreemarkerEngine {

	private final Configuration configuration;

	public FreemarkerEngine() {
		configuration = new Configuration(Configuration.VERSION_2_3_32);
		configuration.setDefaultEncoding("UTF-8");
	}

	/** 以 vars 渲染字符串模板。 */
	public String parseByStringTemplate(String template, Map<String, Object> vars) throws TemplateException, IOException {
		Template tpl = new Template("stringTemplate", new StringReader(template), configuration);
		StringWriter writer = new StringWriter();
		tpl.process(vars, writer);
		return writer.toString();
	}
}
