/*
 * Mutable bean holding one message template in four forms: subject, plain text, HTML and content
 * for the wechat channel. Each form is kept as FreeMarker template text and rendered on its own.
 */
package com.lc.ibps.api.common.template.model;

/**
 * 消息模板：标题、纯文本、HTML、微信内容（FreeMarker 模板文本）。
 */
public class TemplateVo {

	private String subject;
	private String plain;
	private String html;
	private String wechat;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPlain() {
		return plain;
	}

	public void setPlain(String plain) {
		this.plain = plain;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
}
