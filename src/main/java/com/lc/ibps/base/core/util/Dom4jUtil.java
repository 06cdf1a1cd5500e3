/*
 * Parses XML text with dom4j. The checked DocumentException is turned into an
 * IllegalArgumentException that carries the parser's message.
 */
package com.lc.ibps.base.core.util;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * dom4j 工具。
 */
public class Dom4jUtil {

	/** 解析 XML 文本；文本不是合法 XML 时抛出 IllegalArgumentException。 */
	public static Document loadXml(String xml) {
		try {
			return SAXReader.createDefault().read(new StringReader(xml));
		} catch (DocumentException e) {
			throw new IllegalArgumentException("XML 解析失败：" + e.getMessage(), e);
		}
	}
}
