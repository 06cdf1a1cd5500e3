/*
 * Parses a permission JSON string and, for each entry under its "table" object whose value is "y",
 * removes one value from the matching business-object data. Objects are first indexed by name,
 * falling back to their definition code. The key's prefix before "$$" then picks the object, and
 * the key with "$$" turned into "." is what gets removed from it.
 */
package com.lc.ibps.bpmn.utils;

import com.alibaba.druid.util.StringUtils;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.util.BeanUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

/**
 * Bo数据处理工具类
 *
 */
public class DataObjectUtil {
	/**
	 * 处理Bo数据
	 * 
	 * @param permission
	 * @param boList
	 */
	public static void handlerBOData(String permission, List<IDataObject> boList) {
		// An empty list or an empty permission string leaves every object untouched.
		if(BeanUtils.isEmpty(boList)){
			return;
		}
		
		if(BeanUtils.isEmpty(permission)){
			return;
		}
		
		JSONObject permissionJson = JSONObject.fromObject(permission);
		
		//将bo数据进行缓存
		Map<String, IDataObject> boDataMap = new HashMap<String, IDataObject>();
		// A later object with the same name replaces the earlier one in the map, so only the last
		// one can have values removed.
		for (IDataObject boData : boList) {
			String boName = boData.getBoName();
			if (StringUtils.isEmpty(boName)) {
				boName = boData.getIboDef().getCode();
			}
			boDataMap.put(boName, boData);
		}
		
        BeanUtils.isNotEmpty(permissionJson.get("field"));

        //处理表格数据
        Object tableObj = permissionJson.get("table");
        if(BeanUtils.isNotEmpty(tableObj)) {
            JSONObject tableJson = JSONObject.fromObject(tableObj);

            Iterator it = tableJson.keys();
            while(it.hasNext()) {
                String key = (String) it.next();

                if("y".equals(tableJson.getString(key))) {
                    handlerBoVar(key, boDataMap);
                }
            }
        }
	}
	
	/**
	 * 删除表格字段（格式：boName$$字段）对应的bo数据
	 * 
	 * @param key
	 * @param boDataMap
	 */
	private static void handlerBoVar(String key, Map<String, IDataObject> boDataMap){
		// Example: key "order$$items" matches, group(1) is "order", and "order.items" is removed
		// from that object; keys without "$$" or with non-word characters before it are ignored.
		Matcher matcher = Pattern.compile("^(\\w*)\\$\\$.*").matcher(key);
		if (matcher.matches()){
			IDataObject boData = boDataMap.get(matcher.group(1));
			if(BeanUtils.isNotEmpty(boData)){
				boData.removeKeyAndValue(key.replaceAll("\\$\\$", "."));
			}
		}
	}
}
