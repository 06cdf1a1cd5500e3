/*
 * User entity that also builds users from JSON with a shared lenient mapper; the id comes from
 * AbstractPo and is exposed again as the user ID.
 */
package com.lc.ibps.org.party.persistence.entity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 用户实体（表 IBPS_PARTY_USER）。
 */
public class DefaultPartyUserPo extends AbstractPo<String> implements User {

	private static final long serialVersionUID = 1L;
	/**
	 * Unknown JSON properties are ignored, so JSON with extra fields still reads.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	protected String fullname;
	protected boolean isSuper;

	public String getUserId() {
		return id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	/**
	 * By Jackson bean naming, isSuper and setSuper form the JSON property "super", not "isSuper".
	 */
	public boolean isSuper() {
		return isSuper;
	}

	public void setSuper(boolean isSuper) {
		this.isSuper = isSuper;
	}

	/** 由用户JSON构建，空串为null */
	public static DefaultPartyUserPo fromJsonString2(String json) {
		// Null or blank text returns null; malformed JSON throws IllegalArgumentException that
		// carries the input.
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			return MAPPER.readValue(json, DefaultPartyUserPo.class);
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid user JSON: " + json, e);
		}
	}

	/** 由用户JSON数组构建，空串为空列表 */
	public static List<DefaultPartyUserPo> fromJsonArrayString2(String json) {
		// Null or blank text gives an immutable empty list rather than null; malformed JSON throws
		// IllegalArgumentException.
		if (json == null || json.trim().isEmpty()) {
			return Collections.emptyList();
		}
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, DefaultPartyUserPo.class));
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid user JSON array: " + json, e);
		}
	}
}
