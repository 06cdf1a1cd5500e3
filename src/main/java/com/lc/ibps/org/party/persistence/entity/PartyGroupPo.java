/*
 * User group entity with an optional member list. It can be rebuilt from the JSON that the group
 * service writes, because the mapper ignores unknown fields.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.io.IOException;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户组实体（表 IBPS_PARTY_GROUP），级联加载时带成员列表。
 */
public class PartyGroupPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	protected String name;
	/**
	 * Stays null unless set, for example by loadCascade; the group row mapper used for plain
	 * lookups never fills it.
	 */
	protected List<PartyUserGroupPo> partyUserGroupPoList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PartyUserGroupPo> getPartyUserGroupPoList() {
		return partyUserGroupPoList;
	}

	public void setPartyUserGroupPoList(List<PartyUserGroupPo> partyUserGroupPoList) {
		this.partyUserGroupPoList = partyUserGroupPoList;
	}

	/** 由用户组JSON构建，空串为null */
	public static PartyGroupPo fromJsonString(String json) {
		// Null or blank text returns null; malformed JSON throws IllegalArgumentException with the
		// input text.
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			return MAPPER.readValue(json, PartyGroupPo.class);
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid group JSON: " + json, e);
		}
	}
}
