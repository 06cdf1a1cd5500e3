/*
 * Checks JSON text with json-lib and passes list conversion on to JacksonUtil. isJson trims the
 * text and chooses object or array parsing from its first character. Any JSONException means the
 * text is not JSON. Text that starts with anything other than a brace or a bracket is never JSON.
 */
package com.lc.ibps.base.core.util.json;

import com.lc.ibps.base.core.util.JacksonUtil;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * 基于 json-lib 的 JSON 工具。
 */
public class JsonUtil {

	/** 文本是否为 JSON 对象或数组。 */
	public static boolean isJson(String str) {
		if (str == null) {
			return false;
		}
		String text = str.trim();
		try {
			if (text.startsWith("{")) {
				JSONObject.fromObject(text);
				return true;
			}
			if (text.startsWith("[")) {
				JSONArray.fromObject(text);
				return true;
			}
		} catch (JSONException e) {
			return false;
		}
		return false;
	}

	/** 文本是否为 JSON 数组。 */
	public static boolean isJsonArray(String str) {
		// The leading-bracket test makes a valid JSON object fail here.
		return str != null && str.trim().startsWith("[") && isJson(str);
	}

	public static boolean isEmpty(JSONObject json) {
		// Also true for json-lib's null object, the JSONObject that represents JSON null.
		return json == null || json.isNullObject() || json.isEmpty();
	}

	public static boolean isNotEmpty(JSONArray json) {
		return json != null && !json.isEmpty();
	}

	/** JSON 数组文本转为 clazz 的列表；空文本得到空列表。 */
	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		return JacksonUtil.getDTOList(json, clazz);
	}
}
