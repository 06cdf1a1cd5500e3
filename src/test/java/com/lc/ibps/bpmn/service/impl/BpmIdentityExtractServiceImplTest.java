/*
 * Checks that candidate extraction expands group and organisation identities into their member
 * users. The test inserts three active users and one with status deleted, a group holding one
 * active user and the deleted one, and an org entity holding another user. It converts these ids
 * into BpmIdentity objects and calls extractUser. The result must hold exactly the three active
 * users, each typed employee, in the order of the input identities. extractUserGroup over only the
 * group and org identities returns an empty result.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.test.BaseContextTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 候选人展开：用户组、组织（party）身份展开为其成员用户，已删除的用户略去。
 */
public class BpmIdentityExtractServiceImplTest extends BaseContextTest {

	@Resource
	private BpmIdentityExtractServiceImpl bpmIdentityExtractService;
	/** 按 BpmIdentityServiceImpl 的字段名注入 */
	@Resource
	private BpmIdentityConverter bpmIdentConverter;
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Test
	public void groupAndPartyExpandToUsers() {
		// A null status leaves a user active; "deleted" marks the user that expansion must drop.
		String u1 = user("张三", null), u2 = user("李四", null), u3 = user("王五", null), gone = user("离职", "deleted");
		String group = UniqueIdUtil.getId(), org = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_GROUP (ID, NAME) VALUES (?, '用户组')", group);
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_ENTITY (ID, NAME, IDENTITY_TYPE) VALUES (?, '部门', 'org')", org);
		member(group, u1);
		member(group, gone);
		member(org, u2);

		BpmIdentity orgIdentity = bpmIdentConverter.convert("org", org);
		// An org id converts to type party with groupType org.
		assertEquals("party", orgIdentity.getType());
		assertEquals("org", orgIdentity.getGroupType());
		List<BpmIdentity> identities = Arrays.asList(bpmIdentConverter.convert("group", group), orgIdentity,
				bpmIdentConverter.convert("employee", u3));

		List<String> found = new ArrayList<String>();
		for (Map<String, String> map : bpmIdentityExtractService.extractUser(identities)) {
			assertEquals("employee", map.get("type"));
			found.add(map.get("id") + ":" + map.get("name"));
		}
		// Order follows the input identities: the group member, then the org member, then the
		// direct user; the deleted user is absent.
		assertEquals(Arrays.asList(u1 + ":张三", u2 + ":李四", u3 + ":王五"), found);
		// 没有用户身份时合并结果为空
		assertTrue(bpmIdentityExtractService.extractUserGroup(identities.subList(0, 2)).isEmpty());
	}

	/**
	 * Inserts a user with a fresh id and the given status, which may be null, and returns that id.
	 */
	private String user(String name, String status) {
		String id = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER (ID, FULLNAME, STATUS) VALUES (?, ?, ?)", id, name, status);
		return id;
	}

	private void member(String groupId, String userId) {
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) VALUES (?, ?, ?)",
				UniqueIdUtil.getId(), groupId, userId);
	}
}
