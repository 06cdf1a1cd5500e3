/*
 * Turns ids and user records into engine identities. Every identity is built by convert, and the
 * list methods call it with employee for each entry.
 */
package com.lc.ibps.bpmn.core.helper.identity;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 流程身份转换：用户的类型为 employee；其余参与者（group、org、role、position）的类型为 party，
 * 组类型（groupType）为参与者本身的类型，与任务候选人表中保存的类型一致。
 * 按字段名 bpmIdentConverter 注入时按类型取到本 bean。
 */
@Service("bpmIdentityConverter")
public class BpmIdentityConverterImpl implements BpmIdentityConverter {

	private static final String EMPLOYEE = "employee";
	private static final String PARTY = "party";

	@Override
	public BpmIdentity convert(String type, String id) {
		DefaultBpmIdentity identity = new DefaultBpmIdentity();
		identity.setId(id);
		// For example, convert("role", "r1") gives type party with group type role, and
		// convert("employee", "u1") gives type employee with no group type. A null type is not
		// employee, so it becomes a party.
		if (EMPLOYEE.equals(type)) {
			identity.setType(EMPLOYEE);
		} else {
			identity.setType(PARTY);
			identity.setGroupType(type);
		}
		return identity;
	}

	@Override
	public List<BpmIdentity> convertByUserList(List<User> users) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		// An empty list gives an empty result. This is the only method that also sets the name,
		// which it takes from the user's full name.
		for (User user : users) {
			BpmIdentity identity = convert(EMPLOYEE, user.getUserId());
			identity.setName(user.getFullname());
			identities.add(identity);
		}
		return identities;
	}

	@Override
	public List<BpmIdentity> convertByUserIdList(List<String> userIds) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		for (String userId : userIds) {
			identities.add(convert(EMPLOYEE, userId));
		}
		return identities;
	}
}
