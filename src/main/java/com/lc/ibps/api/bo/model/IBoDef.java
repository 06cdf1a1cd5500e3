package com.lc.ibps.api.bo.model;

/**
 * 业务对象定义。
 */
public interface IBoDef {

	/** 业务对象编码 */
	String getCode();

	/** 业务对象名称 */
	String getName();
}
