/*
 * Expands workflow participant entries into individual users. extractBpmIdentity resolves each
 * "group" or "party" entry into user identities by fetching users as JSON from IPartyUserService
 * and converting them, and it passes "employee" entries through as they are. extractUser builds on
 * that expansion to produce id/type/name maps, and extractUserGroup instead folds the employee
 * entries into one identity. The party user service is looked up from the application context on
 * each call, while the converter is injected.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.identity.BpmIdentityConverter;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 节点人员范围内候选执行人提取服务实现类
 */
@Service
public class BpmIdentityExtractServiceImpl implements BpmIdentityExtractService {

	@Resource
	private BpmIdentityConverter bpmIdentityConverter;
	
	/**
	 * Only "employee" entries count; for example u1/Ann and u2/Bob give a single identity with id
	 * "u1,u2" and name "Ann,Bob", and only its id and name are set.
	 */
	public List<BpmIdentity> extractUserGroup(List<BpmIdentity> bpmIdentities) {
		List<BpmIdentity> result = new ArrayList<BpmIdentity>();
		StringBuffer ids = new StringBuffer();
		StringBuffer names = new StringBuffer();
		for (BpmIdentity bpmIdentity : bpmIdentities) {
			if(bpmIdentity.getType().equals("employee")){
				ids.append(bpmIdentity.getId()).append(",");
				names.append(bpmIdentity.getName()).append(",");
			}
		}
		// No employee entries give an empty list; otherwise strips the comma appended after the last entry.
		if(ids.length()==0) return result;
		String id = ids.toString().substring(0,ids.length()-1);
		String name = names.toString().substring(0,names.length()-1);
		BpmIdentity bpmIdentity = new DefaultBpmIdentity();
		bpmIdentity.setId(id);
		bpmIdentity.setName(name);
		result.add(bpmIdentity);
		return result;
	}
	
	/**
	 * The result can hold the same user twice, for example when a user belongs to two listed
	 * groups; entries of any other type are dropped.
	 */
	public List<BpmIdentity> extractBpmIdentity(List<BpmIdentity> bpmIdentities) {
		List<BpmIdentity> result = new ArrayList<BpmIdentity>();
		IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
		for (BpmIdentity bpmIdentity : bpmIdentities) {
			List<BpmIdentity> userIdentities;
			
			if(BeanUtils.isEmpty(bpmIdentity))continue;
			// The group test comes first, so an entry whose group type is "group" is expanded by
			// group id even when its type is "party".
			if("group".equals(bpmIdentity.getGroupType()) || "group".equals(bpmIdentity.getType())){
				//根据groupId获得用户列表
				List<User> users = toUserList(DefaultPartyUserPo.fromJsonArrayString2(partyUserService.findByGroupIdJson(bpmIdentity.getId())));
				//根据用户列表转换为bpmIdentity
				userIdentities = bpmIdentityConverter.convertByUserList(users);
				if(BeanUtils.isNotEmpty(userIdentities)){
					result.addAll(userIdentities);
				}
			}else if(bpmIdentity.getType().equals("party")){
				List<User> users = toUserList(DefaultPartyUserPo.fromJsonArrayString2(partyUserService.findByPartyJson(bpmIdentity.getId())));
				//根据用户列表转换为bpmIdentity
				userIdentities = bpmIdentityConverter.convertByUserList(users);
				if(BeanUtils.isNotEmpty(userIdentities)){
					result.addAll(userIdentities);
				}
			}else if("employee".equals(bpmIdentity.getType())){
				// Employee entries are added without any lookup, so they keep their own type and
				// name.
				result.add(bpmIdentity);
			}
		}
		return result;
	}

	@Override
	public List<Map<String, String>> extractUser(List<BpmIdentity> bpmIdentities) {
		// Group and party entries are expanded first, so each map describes one user; users the
		// service reports as deleted are skipped.
		List<BpmIdentity> expandedIdentities = this.extractBpmIdentity(bpmIdentities);
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();
		IPartyUserService partyUserService = AppUtil.getBean(IPartyUserService.class);
		for (BpmIdentity bpmIdentity : expandedIdentities) {
			if(BeanUtils.isEmpty(bpmIdentity) || partyUserService.isDeleted(bpmIdentity.getId()))continue;
			
			User partyEntity = partyUserService.getById(bpmIdentity.getId());
			// The name comes from the user record, not the identity, and falls back to "unknow"
			// when no user is found for the id.
			String partyName = partyEntity==null?"unknow":partyEntity.getFullname();
			//组装数据
			Map<String,String> userMap = new HashMap<String, String>();
			userMap.put("id", bpmIdentity.getId());
			userMap.put("type", bpmIdentity.getType());
			userMap.put("name", partyName);
			users.add(userMap);
		}
		return users;
	}
	
	/**
	 * The persisted party users are placed into a list typed as User for the converter; empty
	 * input gives the shared empty list, which callers only read.
	 */
	private static List<User> toUserList(List<DefaultPartyUserPo> list) {
		if(BeanUtils.isEmpty(list)){
			return Collections.emptyList();
		}
		List<User> returnList = new ArrayList<User>();
		for (DefaultPartyUserPo defaultPartyUser : list) {
			returnList.add(defaultPartyUser);
		}
		return returnList;
	}
	
	
}
