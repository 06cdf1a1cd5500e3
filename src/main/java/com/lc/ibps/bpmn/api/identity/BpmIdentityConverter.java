/*
 * Builds BpmIdentity values, the type used for task executors, from a type and ID, from User
 * objects or from user IDs.
 */
package com.lc.ibps.bpmn.api.identity;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.List;

/**
 * 把用户、类型和ID转换为流程身份。
 */
public interface BpmIdentityConverter {

	/** 按身份类型（如 employee）和ID构造流程身份。 */
	BpmIdentity convert(String type, String id);

	List<BpmIdentity> convertByUserList(List<User> users);

	List<BpmIdentity> convertByUserIdList(List<String> userIds);
}
