/*
 * Turns each listed group id into its member users by choosing a lookup from the group type,
 * parsing the returned JSON array and wrapping each user as an employee identity.
 */
package com.lc.ibps.bpmn.plugin.usercalc.group.runtime;

import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.group.def.GroupCalcPluginDefine;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 组成员插件：各组（用户组或组织、角色、岗位等参与者）的成员用户。
 */
@Service
public class GroupCalcPlugin extends AbstractUserCalcPlugin {

	@Resource
	private IPartyUserService partyUserService;

	@Override
	public List<BpmIdentity> execute(BpmUserCalcPluginSession session, IBpmPluginDefine pluginDefine) {
		// Any other define type fails here with ClassCastException.
		GroupCalcPluginDefine define = (GroupCalcPluginDefine) pluginDefine;
		String groupType = define.getGroupType();
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		// ids "g1,g2" gives two lookups whose results are appended in that order; a user in both
		// groups appears twice until queryExtract collapses the list.
		for (String id : StringUtil.split(define.getIds(), ",")) {
			String json;
			// Compared exactly, so only lower-case group selects the user group lookup.
			if ("group".equals(groupType)) {
				json = partyUserService.findByGroupIdJson(id);
			} else if (StringUtil.isEmpty(groupType)) {
				json = partyUserService.findByPartyJson(id);
			} else {
				json = partyUserService.findByPartyJson(id, groupType);
			}
			for (DefaultPartyUserPo user : DefaultPartyUserPo.fromJsonArrayString2(json)) {
				DefaultBpmIdentity identity = new DefaultBpmIdentity();
				identity.setId(user.getUserId());
				identity.setName(user.getFullname());
				identity.setType("employee");
				identities.add(identity);
			}
		}
		return identities;
	}
}
