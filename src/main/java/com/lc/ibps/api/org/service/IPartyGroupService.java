package com.lc.ibps.api.org.service;

/**
 * 用户组服务接口。
 */
public interface IPartyGroupService {

	/** 用户组及其成员（partyUserGroupPoList）的JSON，不存在时为null */
	String loadCascade(String groupId);

	/** 用户所属的用户组（JSON数组） */
	String findByUserIdJson(String userId);
}
