/*
 * Resolves the users assigned to a task by running user-calculation plugins, then fills each
 * resulting identity's name from the party entity service. query collects identities from every
 * user-query plugin context, while its overload runs one plugin directly over assignment rules.
 * queryUsers and queryUser turn those identities into user maps through the extract service.
 * Preview mode reaches plugins through the thread-local AbstractUserCalcPlugin.isPreVrewModel,
 * which is set before plugins run and removed in a finally block. queryUsersByConditions parses a
 * rule condition string and always runs in preview mode.
 */
package com.lc.ibps.bpmn.core.helper.identity;

import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.bpmn.api.identity.BpmIdentityExtractService;
import com.lc.ibps.bpmn.api.identity.IUserPluginQueryHelper;
import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;
import com.lc.ibps.bpmn.api.model.node.UserAssignRule;
import com.lc.ibps.bpmn.api.plugin.context.IBpmPluginContext;
import com.lc.ibps.bpmn.api.plugin.context.IUserQueryPluginContext;
import com.lc.ibps.bpmn.api.plugin.factory.BpmPluginSessionFactory;
import com.lc.ibps.bpmn.api.plugin.runtime.IBpmUserCalcPlugin;
import com.lc.ibps.bpmn.api.plugin.session.BpmUserCalcPluginSession;
import com.lc.ibps.bpmn.plugin.core.runtime.AbstractUserCalcPlugin;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleQueryHelper;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.def.UserAssignPluginDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class UserPluginQueryHelperImpl implements IUserPluginQueryHelper {
	
	@Override
	public List<BpmIdentity> query(List<IBpmPluginContext> contexts, Map<String, Object> variables) {
		List<BpmIdentity> bpmIdentities = new ArrayList<BpmIdentity>();
		// Null or empty contexts return an empty, mutable list without touching the preview flag.
		if(BeanUtils.isEmpty(contexts)){
			return bpmIdentities;
		}
		// Boolean.valueOf yields true only for the text "true" in any letter case, so a value such
		// as "1" or "yes" leaves preview off.
		boolean isPrevrew=false;
		if(BeanUtils.isNotEmpty(variables)&&variables.containsKey("prevrew")&&BeanUtils.isNotEmpty(variables.get("prevrew"))){
			isPrevrew = Boolean.valueOf(String.valueOf(variables.get("prevrew")));
		}
		// The flag is set here, and removed later, only when this call's variables ask for
		// preview; otherwise any flag already on this thread is left as it is.
		if(isPrevrew){
			AbstractUserCalcPlugin.isPreVrewModel.set(true);
		}
		try {
			for(IBpmPluginContext context : contexts){
				// Contexts of other kinds are skipped.
				if(context instanceof IUserQueryPluginContext) {
					IUserQueryPluginContext userQueryContext = (IUserQueryPluginContext) context;
					Class<? extends IBpmUserCalcPlugin> userCalcPluginClass=userQueryContext.getUserQueryPluginClass();
					// The plugin is a bean looked up by its class, and a new session is built from
					// the same variables for each context.
					IBpmUserCalcPlugin bpmUserQueryPlugin =AppUtil.getBean(userCalcPluginClass);
					
					BpmPluginSessionFactory bpmPluginSessionFactory=AppUtil.getBean(BpmPluginSessionFactory.class);
					BpmUserCalcPluginSession bpmUserCalcPluginSession=bpmPluginSessionFactory.buildBpmUserCalcPluginSession(variables);
					
					List<BpmIdentity> list = bpmUserQueryPlugin.execute(bpmUserCalcPluginSession, userQueryContext.getBpmPluginDefine());
					// Results from all plugins are concatenated without removing duplicates.
					bpmIdentities.addAll(list);
				}
			}
			
			if(BeanUtils.isNotEmpty(bpmIdentities)){
				IPartyEntityService partyEntityService = AppUtil.getBean(IPartyEntityService.class);
				for(BpmIdentity identity : bpmIdentities){
					// Each identity's name is replaced by the "name" property of the party JSON;
					// when the lookup returns something that is not a JSON object, the existing
					// name is kept.
					String userObj = partyEntityService.getByIdJson(identity.getId());
					if(JacksonUtil.isJsonObject(userObj)){
						identity.setName(JacksonUtil.getString(userObj, "name"));
					}
				}
			}
		} finally{
			if(isPrevrew){
				AbstractUserCalcPlugin.isPreVrewModel.remove();
			}
		}
		return bpmIdentities;
	}
	
	@Override
	public List<Map<String, String>> queryUsers(List<IBpmPluginContext> contexts, Map<String, Object> variables) {
		// query handles the preview flag and the names, so this step only converts identities to
		// maps.
		List<BpmIdentity> bpmIdentities = query(contexts, variables);
		BpmIdentityExtractService bpmIdentityExtractService= AppUtil.getBean(BpmIdentityExtractService.class);
		return bpmIdentityExtractService.extractUser(bpmIdentities);
	}
	
	public List<Map<String, String>> queryUsersByConditions(String conditions,Map<String, Object> variables) {
		// Preview mode is forced on for this call, whatever the variables say.
		AbstractUserCalcPlugin.isPreVrewModel.set(true);
		UserAssignPluginContext userAssignPluginContext= AppUtil.getBean(UserAssignPluginContext.class);
		BpmIdentityExtractService bpmIdentityExtractService= AppUtil.getBean(BpmIdentityExtractService.class);
		BpmPluginSessionFactory bpmPluginSessionFactory=AppUtil.getBean(BpmPluginSessionFactory.class);
		BpmUserCalcPluginSession bpmUserCalcPluginSession=bpmPluginSessionFactory.buildBpmUserCalcPluginSession(variables);
		try{
			// parse loads the conditions into the context bean, whose plugin define then holds the
			// parsed rule list.
			userAssignPluginContext.parse(conditions);
			UserAssignPluginDefine userAssignRuleDefine = (UserAssignPluginDefine) userAssignPluginContext.getBpmPluginDefine();
			List<UserAssignRule> userAssignRules=userAssignRuleDefine.getRuleList();
			// Both the empty-rule case and the empty-result case return the immutable
			// Collections.emptyList, unlike query, which returns a new ArrayList.
			if (BeanUtils.isEmpty(userAssignRules)) {
				return Collections.emptyList();
			}
			List<BpmIdentity> bpmIdentities = UserAssignRuleQueryHelper.queryExtract(userAssignRules, bpmUserCalcPluginSession);
			if (BeanUtils.isEmpty(bpmIdentities)) {
				return Collections.emptyList();
			}
			return bpmIdentityExtractService.extractUser(bpmIdentities);
		}finally{
			AbstractUserCalcPlugin.isPreVrewModel.remove();
		}
	}
	
	/**
	 * Uses the same preview handling and naming as the context-based query, but a single supplied
	 * plugin evaluates the rules through run instead of execute.
	 */
	public List<BpmIdentity> query(IBpmUserCalcPlugin userQueryPlugin,List<UserAssignRule> userAssignRules,Map<String, Object> variables) {
		List<BpmIdentity> bpmIdentities = new ArrayList<BpmIdentity>();
		if(BeanUtils.isEmpty(userAssignRules)){
			return bpmIdentities;
		}
		boolean isPrevrew=false;
		if(BeanUtils.isNotEmpty(variables)&&variables.containsKey("prevrew")&&BeanUtils.isNotEmpty(variables.get("prevrew"))){
			isPrevrew = Boolean.valueOf(String.valueOf(variables.get("prevrew")));
		}
		if(isPrevrew){
			AbstractUserCalcPlugin.isPreVrewModel.set(true);
		}
		try {
			BpmPluginSessionFactory bpmPluginSessionFactory=AppUtil.getBean(BpmPluginSessionFactory.class);
			BpmUserCalcPluginSession bpmUserCalcPluginSession=bpmPluginSessionFactory.buildBpmUserCalcPluginSession(variables);
			List<BpmIdentity> list = userQueryPlugin.run(bpmUserCalcPluginSession, userAssignRules);
			bpmIdentities.addAll(list);
			
			if(BeanUtils.isNotEmpty(bpmIdentities)){
				IPartyEntityService partyEntityService = AppUtil.getBean(IPartyEntityService.class);
				for(BpmIdentity identity : bpmIdentities){
					String userObj = partyEntityService.getByIdJson(identity.getId());
					if(JacksonUtil.isJsonObject(userObj)){
						identity.setName(JacksonUtil.getString(userObj, "name"));
					}
				}
			}
		} finally{
			if(isPrevrew){
				AbstractUserCalcPlugin.isPreVrewModel.remove();
			}
		}
		return bpmIdentities;
	}
	
	@Override
	public List<Map<String, String>> queryUser(IBpmUserCalcPlugin userQueryPlugin,List<UserAssignRule> userAssignRules,Map<String, Object> variables) {
		List<BpmIdentity> bpmIdentities = query(userQueryPlugin, userAssignRules, variables);
		BpmIdentityExtractService bpmIdentityExtractService= AppUtil.getBean(BpmIdentityExtractService.class);
		return bpmIdentityExtractService.extractUser(bpmIdentities);
	}
}
