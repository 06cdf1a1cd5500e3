/*
 * One membership row linking a user ID to a group ID, with the user's name carried along for
 * display.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户与用户组（或组织、岗位、角色）的成员关系（表 IBPS_PARTY_USER_GROUP）。
 */
public class PartyUserGroupPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * The user service's party queries match this ID against party entity IDs as well as group
	 * IDs.
	 */
	protected String groupId;
	protected String userId;
	/** 成员姓名（取自用户表） */
	protected String userName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
