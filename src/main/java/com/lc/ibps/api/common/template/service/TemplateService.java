package com.lc.ibps.api.common.template.service;

import com.lc.ibps.api.common.template.model.TemplateVo;

/**
 * 消息模板服务。
 */
public interface TemplateService {

	/** 按模板类型取默认模板，没有时为null */
	TemplateVo getDefaultTemplate(String code);
}
