/*
 * Reads JSON text through one shared, lenient ObjectMapper. readTree is the common entry point: it
 * returns null for blank or unparsable text, so isJsonObject gives false and getString gives null
 * instead of failing. getDTOList, by contrast, throws IllegalArgumentException on bad input.
 */
package com.lc.ibps.base.core.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 基于 Jackson 的 JSON 工具。
 */
public class JacksonUtil {

	/**
	 * Unknown properties are ignored, so DTO classes need not declare every key.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			// 程序自己写出的 JSON 有不加引号的键（如审批记录的候选人 [{id:"u1",type:"employee"}]）
			.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

	/** 文本是否为 JSON 对象。 */
	public static boolean isJsonObject(String json) {
		JsonNode node = readTree(json);
		return node != null && node.isObject();
	}

	/**
	 * 取 JSON 对象中 key 的值：简单值取其文本，对象或数组取其 JSON 文本；
	 * 没有该键、值为 null 或文本不是 JSON 对象时返回 null。
	 */
	public static String getString(String json, String key) {
		JsonNode node = readTree(json);
		if (node == null || !node.isObject()) {
			return null;
		}
		JsonNode value = node.get(key);
		if (value == null || value.isNull()) {
			return null;
		}
		// Example on {"a":1,"b":{"c":2}}: key a gives "1", and key b gives the text {"c":2}.
		return value.isValueNode() ? value.asText() : value.toString();
	}

	/**
	 * JSON 数组文本转为 clazz 的列表；空文本得到空列表。
	 */
	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		// Blank text gives an empty mutable list. A JSON object instead of an array fails with
		// IllegalArgumentException.
		if (json == null || json.trim().isEmpty()) {
			return new ArrayList<T>();
		}
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (IOException e) {
			throw new IllegalArgumentException("JSON 数组解析失败：" + json, e);
		}
	}

	public static boolean isNotEmpty(Object obj) {
		return BeanUtils.isNotEmpty(obj);
	}

	private static JsonNode readTree(String json) {
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			return MAPPER.readTree(json);
		} catch (IOException e) {
			// Parse errors are swallowed here, and callers see them only as a null node.
			return null;
		}
	}
}
