/*
 * Loads default message templates once at startup from a classpath JSON object whose keys are
 * template codes, and serves lookups from that map.
 */
package com.lc.ibps.common.template.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.common.template.model.TemplateVo;
import com.lc.ibps.api.common.template.service.TemplateService;

/**
 * 默认消息模板服务：模板取自类路径下的 template/default-templates.json（按模板类型分键）。
 */
@Service
public class DefaultTemplateService implements TemplateService {

	static final String TEMPLATE_FILE = "template/default-templates.json";

	private Map<String, TemplateVo> templates;

	@PostConstruct
	public void init() throws IOException {
		// A missing resource fails bean startup with IOException instead of leaving the map null;
		// try-with-resources closes the stream.
		try (InputStream in = DefaultTemplateService.class.getClassLoader().getResourceAsStream(TEMPLATE_FILE)) {
			if (in == null) {
				throw new IOException("Missing " + TEMPLATE_FILE);
			}
			templates = new ObjectMapper().readValue(in, new TypeReference<Map<String, TemplateVo>>() {});
		}
	}

	@Override
	public TemplateVo getDefaultTemplate(String code) {
		// Returns null for a code not in the file; the map is not reloaded after startup.
		return templates.get(code);
	}
}
