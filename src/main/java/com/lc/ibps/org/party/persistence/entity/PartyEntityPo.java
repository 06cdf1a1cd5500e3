/*
 * Party entity holding an ID, a display name and an identity type; it is filled from query rows
 * and written out as JSON.
 */
package com.lc.ibps.org.party.persistence.entity;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 参与者实体：组织、岗位、角色（表 IBPS_PARTY_ENTITY），用户以 employee 类型出现。
 */
public class PartyEntityPo extends AbstractPo<String> implements PartyEntity {

	private static final long serialVersionUID = 1L;

	protected String name;
	/**
	 * Values seen in this code include "employee" for users and "role" for roles, as the party
	 * services query them.
	 */
	protected String identityType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}
}
