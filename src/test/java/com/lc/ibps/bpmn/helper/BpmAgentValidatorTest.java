/*
 * Tests agent lookup and filtering. Agent rows for one delegator are seeded straight through the
 * DAOs, with effective and expiry times set relative to now, and conditions are attached as JSON
 * script arrays. findAgents is expected to return the enabled agents whatever their dates or
 * conditions. validateAgent then drops the expired agents and the conditional agents whose
 * conditions do not hold.
 */
package com.lc.ibps.bpmn.helper;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.test.BaseContextTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 代理：按委托人查出启用的代理，再按有效期与条件过滤。
 */
public class BpmAgentValidatorTest extends BaseContextTest {

	/**
	 * The number of milliseconds in one day.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Resource
	private BpmAgentDao bpmAgentDao;
	@Resource
	private BpmAgentConditionDao bpmAgentConditionDao;

	@Test
	public void findThenValidate() {
		String delegator = UniqueIdUtil.getId();
		// The validity window runs from yesterday to tomorrow.
		String all = agent(delegator, BpmAgentPo.AGENT_TYPE_ALL, -1, 1, "Y");
		String expired = agent(delegator, BpmAgentPo.AGENT_TYPE_PART, -5, -2, "Y");
		String passing = agent(delegator, BpmAgentPo.AGENT_TYPE_CONDITION, -1, 1, "Y");
		// passing has three conditions: an empty one, days > 3, which holds for 5, and days > 9,
		// which fails.
		condition(passing, "");
		condition(passing, "[{\"script\":\"days > 3\"}]");
		condition(passing, "[{\"script\":\"days > 9\"}]");
		// The window has no length, and the second script fails for type annual, so this agent is
		// expected to be dropped.
		String failing = agent(delegator, BpmAgentPo.AGENT_TYPE_CONDITION, 0, 0, "Y");
		condition(failing, "[{\"script\":\"days > 3\"},{\"script\":\"type == 'sick'\"}]");
		String notArray = agent(delegator, BpmAgentPo.AGENT_TYPE_CONDITION, -1, 1, "Y");
		// This condition is a JSON object rather than an array, and the agent is expected to be
		// dropped.
		condition(notArray, "{\"script\":\"true\"}");
		// A disabled agent, which findAgents is expected to leave out.
		agent(delegator, BpmAgentPo.AGENT_TYPE_ALL, -1, 1, "N");

		// The delegator is passed as a list of maps keyed by id.
		List<BpmAgentPo> agents = BpmAgentValidator.findAgents("t1",
				Collections.singletonList(Collections.singletonMap("id", delegator)));
		// The agents are expected in insertion order, with the disabled one missing.
		assertEquals(ids(all, expired, passing, failing, notArray), ids(agents));

		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("days", 5);
		vars.put("type", "annual");
		List<BpmAgentPo> valid = BpmAgentValidator.validateAgent(agents, vars);
		// The valid list is all followed by passing, so index 1 in the next check is passing.
		assertEquals(ids(all, passing), ids(valid));
		// 一个条件满足即有效；空的和不满足的条件已从代理的条件中去掉
		assertEquals(1, valid.get(1).getBpmAgentConditionPoList().size());
	}

	private String agent(String delegator, String type, int fromDays, int toDays, String enabled) {
		BpmAgentPo po = new BpmAgentPo();
		po.setId(UniqueIdUtil.getId());
		po.setAgentType(type);
		po.setDelegatorId(delegator);
		po.setAgenterId("agenter-" + po.getId());
		// An int multiplied by the long DAY yields a long, so the offsets do not overflow.
		po.setEffectiveTime(new Date(System.currentTimeMillis() + fromDays * DAY));
		po.setExpiryTime(new Date(System.currentTimeMillis() + toDays * DAY));
		po.setIsEnabled(enabled);
		bpmAgentDao.create(po);
		return po.getId();
	}

	private void condition(String agentId, String json) {
		BpmAgentConditionPo po = new BpmAgentConditionPo();
		po.setId(UniqueIdUtil.getId());
		po.setAgentId(agentId);
		po.setCondition(json);
		bpmAgentConditionDao.create(po);
	}

	private static List<String> ids(String... ids) {
		List<String> list = new ArrayList<String>();
		Collections.addAll(list, ids);
		return list;
	}

	private static List<String> ids(List<BpmAgentPo> agents) {
		List<String> list = new ArrayList<String>();
		for (BpmAgentPo po : agents) {
			list.add(po.getId());
		}
		return list;
	}
}
