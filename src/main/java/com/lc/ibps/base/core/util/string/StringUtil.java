/*
 * Null-aware emptiness and blankness checks, plus splitting built on Spring's StringUtils.
 */
package com.lc.ibps.base.core.util.string;

import org.springframework.util.StringUtils;

/**
 * 字符串工具。
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** null、空串或只有空白字符。 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 按分隔符拆分，去掉各段首尾空白并略去空段；str 为 null 时返回空数组。
	 */
	public static String[] split(String str, String separator) {
		// Each character of separator is its own delimiter. Example: split("a, b,,c", ",") gives
		// a, b and c, and a separator of ",;" splits on either character.
		return StringUtils.tokenizeToStringArray(str, separator);
	}
}
