/*
 * Emptiness check in which the exact text "0" also means unset, while "00" or " 0" do not.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串校验。
 */
public class StringValidator {

	/** null、空串或 "0" 视为空（"0" 表示未设置，如无所属人、未锁定）。 */
	public static boolean isZeroEmpty(String str) {
		return str == null || str.isEmpty() || "0".equals(str);
	}
}
