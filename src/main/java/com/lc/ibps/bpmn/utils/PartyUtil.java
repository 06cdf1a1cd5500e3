/*
 * Converts party entities into forms used for assignee lookups: a JSON party string, per-type
 * lists of quoted ids joined by commas, and a plain list of ids. The two-argument convertGroupList
 * adds a "group" entry built from the user's groups that have task assignments, counted through
 * BpmTaskAssignRepository.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.PartyEntity;
import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.repository.BpmTaskAssignRepository;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 执行人相关处理的工具类
 * 
 */
public class PartyUtil {

	/**
	 * Party type strings, matching the "type" values used in receiver maps.
	 */
	public static String PARTY_USER = "employee";
	public static String PARTY_ORG = "party";

	/**
	 * 将groupid和类型，转成执行人的字符串，如:。 {'id':'xxx','type':'employee'}
	 * 
	 * @param groupId
	 * @param partyType
	 * @return
	 */
	public static String getPartyStr(String groupId, String partyType) {
		JSONObject json = new JSONObject();
		// Example: getPartyStr("g1", "party") returns {"id":"g1","type":"party"}.
		json.accumulate("id", groupId);
		json.accumulate("type", partyType);
		return json.toString();
	}

	public static Map<String, String> convertGroupList(List<PartyEntity> groupEntityList) {
		Map<String, String> map = new HashMap<String, String>();
		if (BeanUtils.isEmpty(groupEntityList))
			return map;
		for (PartyEntity groupEntity : groupEntityList) {
			if (BeanUtils.isEmpty(groupEntity))
				continue;
			String type = groupEntity.getIdentityType();
			// Ids are grouped by identity type and single-quoted; example: org entities 1 then 2
			// give "org" -> "'1','2'". Null entries are skipped, and duplicates are kept.
			if (map.containsKey(type)) {
				String ids = map.get(type);
				map.put(type, ids + ",'" + groupEntity.getId() + "'");
			} else {
				map.put(type, "'" + groupEntity.getId() + "'");
			}
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> convertGroupList(List<PartyEntity> groupEntityList, String userId) {
		Map<String, String> map = convertGroupList(groupEntityList);
		IPartyGroupService partyGroupService = AppUtil.getBean(IPartyGroupService.class);
		// The user's groups arrive as JSON; an empty result leaves the map as the first call built
		// it.
		String groupListJson = partyGroupService.findByUserIdJson(userId);
		if (StringUtil.isNotEmpty(groupListJson)) {
			List<PartyGroupPo> groupList = JacksonUtil.getDTOList(groupListJson, PartyGroupPo.class);
			for (PartyGroupPo groupPo : groupList) {
				String groupId = groupPo.getId();
				BpmTaskAssignRepository bpmTaskAssignRepository = AppUtil.getBean(BpmTaskAssignRepository.class);
				Integer groupCount = bpmTaskAssignRepository.countGroup(groupId);
				// Groups with no task assignments are left out.
				if (groupCount.equals(0))
					continue;
				if (map.containsKey("group")) {
					String ids = map.get("group");
					// A comma is added only when the existing value is non-empty, so an empty
					// "group" entry takes "'id'" with no leading comma.
					map.put("group", ids + ((StringUtil.isNotEmpty(ids)) ? ",'" : "'") + groupId + "'");
				} else {
					map.put("group", "'" + groupId + "'");
				}
			}
		}
		return map;
	}

	/**
	 * 将执行人转换成机构或者角色的id
	 * 
	 * @param groupEntityList
	 * @return
	 */
	public static List<String> partyToGroupId(List<PartyEntity> groupEntityList) {
		// Null entries are skipped; ids are kept in list order, including duplicates.
		List<String> list = new ArrayList<String>();
		if (BeanUtils.isNotEmpty(groupEntityList)) {
			for (PartyEntity groupEntity : groupEntityList) {
				if (BeanUtils.isEmpty(groupEntity))
					continue;
				list.add(groupEntity.getId());
			}
		}
		return list;
	}

}
