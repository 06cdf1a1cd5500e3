package com.lc.ibps.api.common.identity.service;

/**
 * 流水号服务。
 */
public interface IdentityService {

	/** 取指定别名的下一个流水号（每个别名单独计数，从1开始） */
	String genNextNo(String alias);
}
