/*
 * Looks up each listed user id through the party user service and wraps every user found as an
 * employee identity, in the order of the ids.
 */
package com.lc.ibps.bpmn.plugin.usercalc.user.runtime;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.plugin.define.IBpmPluginDefine;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.model.DefaultBpmIdentity;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.usercalc.user.def.UserCalcPluginDefine;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 指定用户插件：定义中的各用户（不存在或已删除的略去）。
 */
@Service
public class UserCalcPlugin extends AbstractUserCalcPlugin {

	@Resource
	private IPartyUserService partyUserService;

	@Override
	public List<BpmIdentity> execute(BpmUserCalcPluginSession session, IBpmPluginDefine pluginDefine) {
		List<BpmIdentity> identities = new ArrayList<BpmIdentity>();
		// The define must be a UserCalcPluginDefine or the cast throws.
		for (String id : StringUtil.split(((UserCalcPluginDefine) pluginDefine).getIds(), ",")) {
			User user = partyUserService.getById(id);
			// Ids with no user are skipped silently, so "u1,x,u2" with no user x yields two
			// identities.
			if (user != null) {
				DefaultBpmIdentity identity = new DefaultBpmIdentity();
				// The identity id comes from the loaded user, not from the listed id.
				identity.setId(user.getUserId());
				identity.setName(user.getFullname());
				identity.setType("employee");
				identities.add(identity);
			}
		}
		return identities;
	}
}
