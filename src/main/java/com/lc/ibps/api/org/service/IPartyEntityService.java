package com.lc.ibps.api.org.service;

/**
 * 参与者服务接口：用户、组织、岗位、角色。
 */
public interface IPartyEntityService {

	/** 参与者JSON（含 id、name、identityType），不存在时为null */
	String getByIdJson(String id);
}
