package com.lc.ibps.api.org.service;

import com.lc.ibps.api.base.model.User;

/**
 * 用户服务接口：按ID或所属组织、角色、用户组查询用户（JSON形式返回）。
 */
public interface IPartyUserService {

	/** 用户对象，不存在或已删除时为null */
	User getById(String userId);

	/** 用户JSON，不存在或已删除时为null */
	String getByIdJson(String userId);

	/** 用户是否已删除 */
	boolean isDeleted(String userId);

	/** 用户组成员（JSON数组） */
	String findByGroupIdJson(String groupId);

	/** 参与者（组织、岗位、角色等）的成员（JSON数组） */
	String findByPartyJson(String partyId);

	/** 指定类型参与者的成员（JSON数组） */
	String findByPartyJson(String partyId, String partyType);

	/** 角色成员（JSON数组） */
	String findByRoleJson(String roleId);
}
