/*
 * Read-only view of a party such as an organisation, role or position.
 */
package com.lc.ibps.api.base.model;

/**
 * 参与者实体（组织、角色、岗位等）。
 */
public interface PartyEntity {

	String getId();

	/** 参与者类型，如 org、role、position。 */
	String getIdentityType();
}
