/*
 * Keeps business-object data as a mutable map parsed from JSON and exposes it by field path. Every
 * path first goes through key(), which drops a leading prefix equal to the definition's code or
 * name, so "bo.f" and "f" reach the same entry. Sub-table rows are wrapped as DataObjects that
 * share the parent's row maps. setDataObjects, by contrast, replaces a sub-table with fresh maps
 * re-parsed from each row's JSON. getData() and parse() mirror each other: an empty map gives
 * empty text, and empty text gives an empty map.
 */
package com.lc.ibps.base.bo.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.bo.model.IBoDef;
import com.lc.ibps.api.bo.model.IDataObject;

/**
 * 以 JSON 对象保存的业务对象数据。子表是 JSON 数组，键为子表名，每行按子表名建一个 DataObject。
 */
public class DataObject implements IDataObject {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * MAP_TYPE makes the top-level object come back as a LinkedHashMap, so getData() writes fields
	 * in input order.
	 */
	private static final TypeReference<LinkedHashMap<String, Object>> MAP_TYPE = new TypeReference<LinkedHashMap<String, Object>>() {};

	private final IBoDef boDef;
	private final Map<String, Object> data;

	public DataObject(IBoDef boDef, String json) {
		this(boDef, parse(json));
	}

	/**
	 * Wraps the given map without copying it, so a row object writes straight into the element of
	 * the parent's list.
	 */
	private DataObject(IBoDef boDef, Map<String, Object> data) {
		this.boDef = boDef;
		this.data = data;
	}

	public IBoDef getIboDef() {
		return boDef;
	}

	public String getBoName() {
		return boDef.getName();
	}

	/** JSON 文本；没有数据时为空串。 */
	public String getData() {
		// Returns empty text rather than an empty JSON object, and parse() turns that text back
		// into an empty map.
		if (data.isEmpty()) {
			return "";
		}
		try {
			return MAPPER.writeValueAsString(data);
		} catch (JsonProcessingException e) {
			// A serialisation failure is rethrown unchecked, so callers of getData() need no try
			// block.
			throw new IllegalStateException(e);
		}
	}

	public Object get(String path) {
		return data.get(key(path));
	}

	public void set(String path, Object value) {
		data.put(key(path), value);
	}

	public void removeKeyAndValue(String path) {
		data.remove(key(path));
	}

	@SuppressWarnings("unchecked")
	public List<IDataObject> getDataObjects(String path) {
		String name = key(path);
		List<IDataObject> rows = new ArrayList<IDataObject>();
		// Rows are found only when the entry is a JSON array; a missing key or a non-array value
		// gives an empty list.
		Object value = data.get(name);
		if (value instanceof List) {
			// The sub-table name serves as both code and name, so a path such as "sub.f" inside a
			// row drops its prefix.
			IBoDef subDef = new BoDef(name, name);
			for (Object row : (List<Object>) value) {
				if (row instanceof Map) {
					// Non-object elements are skipped. Each kept row shares the parent's map, so
					// set() on a row changes the parent data.
					rows.add(new DataObject(subDef, (Map<String, Object>) row));
				}
			}
		}
		return rows;
	}

	public void setDataObjects(String path, List<IDataObject> dataObjects) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// A null list stores an empty array. Each row is re-serialised and parsed again, so the
		// stored maps are new objects and a row with no data becomes an empty object.
		if (dataObjects != null) {
			for (IDataObject row : dataObjects) {
				rows.add(parse(row.getData()));
			}
		}
		data.put(key(path), rows);
	}

	/** 去掉本业务对象的编码或名称前缀："bo.field" -> "field" */
	private String key(String path) {
		// Example with code "bo": "bo.name" becomes "name", while "x.name" stays as it is. ".name"
		// also stays, because the dot must come after the first character. Only the first segment
		// is checked, so "bo.sub.f" becomes "sub.f".
		int dot = path.indexOf('.');
		if (dot > 0) {
			String prefix = path.substring(0, dot);
			if (prefix.equals(boDef.getCode()) || prefix.equals(boDef.getName())) {
				return path.substring(dot + 1);
			}
		}
		return path;
	}

	private static Map<String, Object> parse(String json) {
		// Null or blank text gives an empty mutable map. Text that is not a JSON object, such as
		// an array, fails with IllegalArgumentException.
		if (json == null || json.trim().isEmpty()) {
			return new LinkedHashMap<String, Object>();
		}
		try {
			return MAPPER.readValue(json, MAP_TYPE);
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid business data JSON: " + json, e);
		}
	}
}
