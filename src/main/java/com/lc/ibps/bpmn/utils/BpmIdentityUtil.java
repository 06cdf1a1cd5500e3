/*
 * Turns a list of executors into their effective agents. For each user executor it reads the agent
 * settings, filters them against the process variables, and keeps those that apply to the given
 * process key. Full agents always apply; others apply through their own key or their listed agent
 * processes.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.helper.BpmAgentValidator;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentDefRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 执行人的代理：按代理设置（全部、部分流程、条件）找出用户执行人的有效代理人。
 */
public class BpmIdentityUtil {

	/**
	 * 用户执行人的有效代理人：键为被代理人ID，值为代理人。全部代理对所有流程有效，部分和条件代理只对其流程key
	 * 或其代理流程（BpmAgentDef）中的流程key有效；条件代理的代理人是满足的条件上的代理人。
	 */
	public static Map<String, List<BpmIdentity>> buildAgentIdentityMap(List<BpmIdentity> identities, String procDefKey, Map<String, Object> vars) {
		Map<String, List<BpmIdentity>> agentMap = new LinkedHashMap<String, List<BpmIdentity>>();
		// Empty input gives an empty map, never null.
		if (BeanUtils.isEmpty(identities)) {
			return agentMap;
		}
		BpmIdentityConverter converter = AppUtil.getBean(BpmIdentityConverter.class);
		for (BpmIdentity identity : identities) {
			// Only user executors can have agents; other party types are skipped.
			if (!PartyUtil.PARTY_USER.equals(identity.getType())) {
				continue;
			}
			// The lookup is for this single user ID, passed as a one-entry list of maps under the
			// "id" key.
			List<BpmAgentPo> agents = BpmAgentValidator.findAgents(null, Collections.singletonList(Collections.singletonMap("id", identity.getId())));
			if (BeanUtils.isEmpty(agents)) {
				continue;
			}
			List<BpmIdentity> agentIdentities = new ArrayList<BpmIdentity>();
			for (BpmAgentPo agent : BpmAgentValidator.validateAgent(agents, vars)) {
				// The checks run in order, so the repository lookup in isAgentDef runs only when
				// the type and key tests both fail.
				if (BpmAgentPo.AGENT_TYPE_ALL.equals(agent.getAgentType()) || procDefKey.equals(agent.getProcDefKey()) || isAgentDef(agent.getId(), procDefKey)) {
					// 条件代理交给满足的条件上的代理人，其余交给代理本身的代理人
					if (BpmAgentPo.AGENT_TYPE_CONDITION.equals(agent.getAgentType())) {
						for (BpmAgentConditionPo condition : agent.getBpmAgentConditionPoList()) {
							// Each condition on the list adds one identity, so two conditions
							// naming the same user add that user twice.
							agentIdentities.add(converter.convert(PartyUtil.PARTY_USER, condition.getAgenterId()));
						}
					} else {
						agentIdentities.add(converter.convert(PartyUtil.PARTY_USER, agent.getAgenterId()));
					}
				}
			}
			// Users without an effective agent get no entry, and the LinkedHashMap keeps the input
			// order.
			if (!agentIdentities.isEmpty()) {
				agentMap.put(identity.getId(), agentIdentities);
			}
		}
		return agentMap;
	}

	/** 流程key是否列在代理的代理流程（BpmAgentDef）中。 */
	private static boolean isAgentDef(String agentId, String procDefKey) {
		for (BpmAgentDefPo def : AppUtil.getBean(BpmAgentDefRepository.class).findByMainId(agentId)) {
			if (procDefKey.equals(def.getProcDefKey())) {
				return true;
			}
		}
		return false;
	}

	/** 用户执行人的有效代理人列表。 */
	public static List<BpmIdentity> buildAgentIdentityList(List<BpmIdentity> identities, String procDefKey, Map<String, Object> vars) {
		List<BpmIdentity> list = new ArrayList<BpmIdentity>();
		// Lists are joined in executor order, so one agent serving two users appears twice.
		for (List<BpmIdentity> agents : buildAgentIdentityMap(identities, procDefKey, vars).values()) {
			list.addAll(agents);
		}
		return list;
	}
}
