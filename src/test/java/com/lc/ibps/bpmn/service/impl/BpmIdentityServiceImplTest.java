/*
 * Checks candidate lookup by node and by task, previewing users from a JSON condition, and
 * building per-type group id lists for a user. candidatesOfNodeAndTask starts twoTask and compares
 * identity lists, which describe flattens into type:id:name strings.
 * conditionsArePreviewedAndThePreviewFlagCleared sets the preview thread-local, resolves a
 * userAssign condition with one user calc and one group calc, and expects the flag to be cleared
 * afterwards. groupsOfAUserWithAssignedTasks feeds PartyUtil.convertGroupList a mixed list that
 * includes a null entry and checks the quoted, comma-joined ids for each type.
 */
package com.lc.ibps.bpmn.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.core.helper.identity.UserPluginQueryHelperImpl;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.utils.PartyUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 节点和任务的候选人：按节点的人员插件计算，按任务的所属人或候选人；按条件预览人员；用户所在用户组的拼接。
 */
public class BpmIdentityServiceImplTest extends TaskTestSupport {

	@Resource
	private BpmIdentityServiceImpl bpmIdentityService;
	@Resource
	private UserPluginQueryHelperImpl userPluginQueryHelper;

	@Test
	public void candidatesOfNodeAndTask() {
		String instId = start("twoTask").getId();
		assertEquals("[employee:t8u2:t8u2]", describe(bpmIdentityService.getByNode(instId, "T2")));
		// The overload with true gives the same identities for this node.
		assertEquals("[employee:t8u2:t8u2]", describe(bpmIdentityService.getByNode(instId, "T2", true)));
		assertEquals(Collections.singletonList(employee("t8u2", "t8u2")), bpmIdentityService.getUsersByNode(instId, "T2"));
		// 只有用户任务、会签节点有人员插件
		assertTrue(bpmIdentityService.getByNode(instId, "end").isEmpty());

		BpmTaskPo t1 = task(instId, "T1");
		// Identities taken from a task carry no name, so the name prints as null.
		assertEquals("[employee:t8u1:null]", describe(bpmIdentityService.getByTask(t1.getId())));
		bpmTaskRepository.load(t1.getId()).assignTask("t8u0");
		// After assignTask to t8u0, the lookup by engine task id gives the new owner.
		// getListByBpmTask, given the t1 object read before the change, still gives t8u1.
		assertEquals("[employee:t8u0:null]", describe(bpmIdentityService.getByBpmTask(t1.getTaskId())));
		assertEquals("[employee:t8u1:null]", describe(bpmIdentityService.getListByBpmTask(t1)));
	}

	@Test
	public void conditionsArePreviewedAndThePreviewFlagCleared() {
		String group = UniqueIdUtil.getId();
		jdbcTemplate.update("INSERT INTO IBPS_PARTY_GROUP (ID, NAME) VALUES (?, '组')", group);
		for (String user : new String[] { "t8u2", "t8u1" }) {
			jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) VALUES (?, ?, ?)", UniqueIdUtil.getId(), group, user);
		}
		String conditions = "{\"pluginType\":\"userAssign\",\"rules\":[{\"calcs\":[{\"pluginType\":\"user\",\"ids\":\"t8u1\"},"
				+ "{\"pluginType\":\"group\",\"ids\":\"" + group + "\",\"groupType\":\"group\"}]}]}";
		// The preview flag is set before the query, and the query must leave the thread-local null
		// afterwards.
		AbstractUserCalcPlugin.isPreVrewModel.set(true);
		List<Map<String, String>> users = userPluginQueryHelper.queryUsersByConditions(conditions, new HashMap<String, Object>());
		assertNull(AbstractUserCalcPlugin.isPreVrewModel.get());
		// The user calc yields t8u1 and the group yields t8u2 and t8u1; the result holds t8u1
		// once, followed by t8u2.
		assertEquals(Arrays.asList(employee("t8u1", "t8u1"), employee("t8u2", "t8u2")), users);
		// Empty rules with a null variable map give an empty list.
		assertTrue(userPluginQueryHelper.queryUsersByConditions("{\"pluginType\":\"userAssign\",\"rules\":[]}", null).isEmpty());
	}

	@Test
	public void groupsOfAUserWithAssignedTasks() {
		String user = UniqueIdUtil.getId(), used = "g1" + user, unused = "g2" + user;
		for (String group : new String[] { used, unused }) {
			jdbcTemplate.update("INSERT INTO IBPS_PARTY_GROUP (ID, NAME) VALUES (?, '组')", group);
			jdbcTemplate.update("INSERT INTO IBPS_PARTY_USER_GROUP (ID, GROUP_ID, USER_ID) VALUES (?, ?, ?)", UniqueIdUtil.getId(), group, user);
		}
		// Only the used group has a task assignment of type group, so only it appears under the
		// "group" key.
		jdbcTemplate.update("INSERT INTO IBPS_BPM_TASK_ASSIGN (ID, TASK_ID, TYPE, EXECUTOR) VALUES (?, 'task', 'group', ?)", UniqueIdUtil.getId(), used);
		List<PartyEntity> entities = Arrays.<PartyEntity>asList(entity("r1", "role"), entity("o1", "org"), null, entity("r2", "role"));

		Map<String, String> map = PartyUtil.convertGroupList(entities, user);
		// Roles are quoted and joined in input order as 'r1','r2'; the null entry in the list is
		// skipped.
		assertEquals("'r1','r2'", map.get("role"));
		assertEquals("'o1'", map.get("org"));
		assertEquals("'" + used + "'", map.get("group"));
		// With a single role entity and a user who belongs to no groups, role is the only key in
		// the result.
		assertEquals(Collections.singleton("role"), PartyUtil.convertGroupList(entities.subList(0, 1), "nobody").keySet());
	}

	private static PartyEntityPo entity(String id, String type) {
		PartyEntityPo po = new PartyEntityPo();
		po.setId(id);
		po.setIdentityType(type);
		return po;
	}

	private static String describe(List<BpmIdentity> identities) {
		List<String> list = new ArrayList<String>();
		for (BpmIdentity identity : identities) {
			list.add(identity.getType() + ":" + identity.getId() + ":" + identity.getName());
		}
		return list.toString();
	}
}
