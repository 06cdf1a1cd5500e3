/*
 * Mutable identity with id, name, type and group type, each with a getter and a setter.
 */
package com.lc.ibps.bpmn.api.model.identity;

/**
 * 流程身份：用户（employee）或组织、角色等参与者（party，groupType 为其类型）。
 */
public interface BpmIdentity {

	String getId();

	void setId(String id);

	String getName();

	void setName(String name);

	String getType();

	void setType(String type);

	String getGroupType();

	void setGroupType(String groupType);
}
