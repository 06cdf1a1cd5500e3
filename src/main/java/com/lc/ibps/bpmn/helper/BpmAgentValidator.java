/*
 * Gathers agent records for a set of identities and prunes them by date and condition. findAgents
 * queries the repository bean from the application context once per agent type for each identity
 * id and joins the results. validateAgent then filters such a list in place against today's date
 * and the given variables, and also trims each condition agent's own condition list.
 */
package com.lc.ibps.bpmn.helper;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.bpmn.api.identity.IConditionCheck;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentPo;
import com.lc.ibps.bpmn.repository.BpmAgentRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 代理有效性校验
 */
public class BpmAgentValidator{
	
	/**
	 * Returns a new list holding, for each identity's "id" value in turn, its all-type, then
	 * part-type, then condition-type agents for the tenant; an empty identity list yields an empty
	 * list, and an id given by two identities is fetched and added twice.
	 */
	public static List<BpmAgentPo> findAgents(String tenantId, List<Map<String, String>> identities) {
		List<BpmAgentPo> list = new ArrayList<BpmAgentPo>();
		BpmAgentRepository bpmAgentRepo = AppUtil.getBean(BpmAgentRepository.class);
		List<BpmAgentPo> agentList;
		for (Map<String, String> identity : identities) {
			String id = identity.get("id");
			if(BeanUtils.isNotEmpty((agentList = bpmAgentRepo.findByType(BpmAgentPo.AGENT_TYPE_ALL, id, tenantId)))) {
				list.addAll(agentList);
			}
			if(BeanUtils.isNotEmpty((agentList = bpmAgentRepo.findByType(BpmAgentPo.AGENT_TYPE_PART, id, tenantId)))) {
				list.addAll(agentList);
			}
			if(BeanUtils.isNotEmpty((agentList = bpmAgentRepo.findByType(BpmAgentPo.AGENT_TYPE_CONDITION, id, tenantId)))) {
				list.addAll(agentList);
			}
		}
		return list;
	}

	/**
	 * Filters the given list in place and returns that same list. Kept entries are the in-date
	 * agents of type all or part, and condition agents of which at least one condition passes.
	 */
	public static List<BpmAgentPo> validateAgent(List<BpmAgentPo> agentList, Map<String, Object> vars) {
		// Both agent dates are formatted to day precision with this pattern, so time of day is
		// ignored and only yyyy-MM-dd strings are compared.
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String currentDate = DateUtil.getCurrentTime(pattern);
		boolean isMeetCondition = false;
		IConditionCheck conditionCheck = AppUtil.getBean(IConditionCheck.class);
		for (Iterator<BpmAgentPo> it = agentList.iterator(); it.hasNext();) {
			BpmAgentPo agent = it.next();
			String effectiveTime = sdf.format(agent.getEffectiveTime());
			String expiryTime = sdf.format(agent.getExpiryTime());
			// An agent is dropped when either date comparison against today holds; surviving
			// agents of type all or part need no further check.
			if (DateUtil.compare(currentDate, effectiveTime) || DateUtil.compare(expiryTime, currentDate)) {
				it.remove();
				continue;
			}
			String agentType = agent.getAgentType();

			if (BpmAgentPo.AGENT_TYPE_ALL.equals(agentType)) {
				continue;
			}
			if (BpmAgentPo.AGENT_TYPE_PART.equals(agentType)) {
				continue;
			}
			if (BpmAgentPo.AGENT_TYPE_CONDITION.equals(agentType)) {
				List<BpmAgentConditionPo> conditionList = agent.getBpmAgentConditionPoList();

				if (BeanUtils.isEmpty(conditionList)) {
					it.remove();
					continue;
				}
				// Reset for each condition agent, so a match on an earlier agent cannot keep this
				// one.
				isMeetCondition = false;
				for (Iterator<BpmAgentConditionPo> itc = conditionList.iterator(); itc.hasNext();) {
					String script = itc.next().getCondition();
					boolean isJson = JsonUtil.isJson(script);
					// A condition counts only if it is JSON, is a JSON array and that array is
					// non-empty; only then is it checked against vars, with null as the second
					// argument.
					boolean isNotEmpty = JsonUtil.isJsonArray(script) && JsonUtil.isNotEmpty(JSONArray.fromObject(script));
					if (isJson && isNotEmpty && conditionCheck.check(script, null, vars)) {
						isMeetCondition = true;
						continue;
					}
					// Blank, non-JSON and unmet conditions are dropped from the agent's own condition
					// list, so the kept ones name the agents that receive the task.
					itc.remove();
				}

				if(!isMeetCondition) {
					it.remove();
				}
			} else {
				// Agents of any type other than the three known ones are removed.
				it.remove();
			}
		}
		return agentList;
	}
}
