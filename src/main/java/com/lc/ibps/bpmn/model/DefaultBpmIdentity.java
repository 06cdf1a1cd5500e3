/*
 * Mutable identity bean whose equality and hash use id, type and groupType. Equality accepts any
 * BpmIdentity implementation and reads the other side's values through its getters.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.io.Serializable;

/**
 * 流程身份的默认实现。类型、组类型和ID相同即为同一身份，名称不参与比较。
 */
public class DefaultBpmIdentity implements BpmIdentity, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Changing id, type or groupType after the object is placed in a hash-based collection changes
	 * its hash, so it can no longer be found there.
	 */
	private String id;
	private String name;
	private String type;
	private String groupType;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getGroupType() {
		return groupType;
	}

	@Override
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Any BpmIdentity implementation may compare equal, not only this class.
		if (!(obj instanceof BpmIdentity)) {
			return false;
		}
		BpmIdentity other = (BpmIdentity) obj;
		return same(id, other.getId()) && same(type, other.getType()) && same(groupType, other.getGroupType());
	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals using the multiplier 31, with null counting as
		// 0. For example, if all three fields are null the result is 0.
		int h = id == null ? 0 : id.hashCode();
		h = 31 * h + (type == null ? 0 : type.hashCode());
		return 31 * h + (groupType == null ? 0 : groupType.hashCode());
	}

	private static boolean same(String a, String b) {
		// Null-safe comparison: two nulls are equal, and null never equals a non-null string.
		return a == null ? b == null : a.equals(b);
	}
}
