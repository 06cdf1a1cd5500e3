package com.lc.ibps.bpmn.api.identity;

import com.lc.ibps.bpmn.api.model.identity.BpmIdentity;

import java.util.List;
import java.util.Map;

/**
 * 把流程身份（含组、组织）展开为用户。
 */
public interface BpmIdentityExtractService {

	/** 返回 {id,type,name} 形式的用户列表。 */
	List<Map<String, String>> extractUser(List<BpmIdentity> bpmIdentities);
}
