package com.lc.ibps.api.bo.model;

import java.util.List;

/**
 * 业务对象数据。字段路径可带业务对象前缀，如 "bo.field" 与 "field" 指同一字段；
 * 子表路径如 "bo.sub"，其行也是 IDataObject。
 */
public interface IDataObject {

	/** 业务对象定义 */
	IBoDef getIboDef();

	/** 业务对象名称 */
	String getBoName();

	/** 全部数据（JSON） */
	String getData();

	/**
	 * The path may carry the business object prefix: "bo.field" and "field" read the same value.
	 */
	Object get(String path);

	void set(String path, Object value);

	/** 删除字段（或子表） */
	void removeKeyAndValue(String path);

	/** 子表行 */
	List<IDataObject> getDataObjects(String path);

	/** 写回子表行 */
	void setDataObjects(String path, List<IDataObject> dataObjects);
}
