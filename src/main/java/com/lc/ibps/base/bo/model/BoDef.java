/*
 * Immutable business-object definition. DataObject also builds one for each sub-table, using the
 * sub-table name as both code and name.
 */
package com.lc.ibps.base.bo.model;

import com.lc.ibps.api.bo.model.IBoDef;

/**
 * 业务对象定义：编码与名称。
 */
public class BoDef implements IBoDef {

	private final String code;
	private final String name;

	public BoDef(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
