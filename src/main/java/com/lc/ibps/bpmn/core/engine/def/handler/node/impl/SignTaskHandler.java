/*
 * Loads a sign task node. It first runs all user-task loading, then reads the node's sign setting
 * from the XML element and stores a voting rule and a list of privilege items on the
 * SignNodeDefine.
 */
package com.lc.ibps.bpmn.core.engine.def.handler.node.impl;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.VoteType;
import com.lc.ibps.bpmn.api.model.node.BaseNodeDefine;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.plugin.core.util.UserAssignRuleParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 加载会签节点
 */
public class SignTaskHandler extends UserTaskHandler {

	@Override
	public void handleNode(BaseNodeDefine define, FlowElement element) {
		// User-task loading runs first, so base data, sub-forms, variables and jump rules are set
		// before the sign-specific parts.
		super.handleNode(define, element);

		SignNodeDefine signNode = (SignNodeDefine) define;

		// 会签规则
		SignSetting signSetting = BpmnXmlUtil.getSignSetting(element);

		if (!BeanUtils.isEmpty(signSetting)) {
			SignSetting.SignRule signRule = signSetting.getSignRule();
			if (!BeanUtils.isEmpty(signRule)) {
				// Each XML enum's value string is mapped to the matching API enum by key. The vote
				// amount is passed through unchanged.
				DecideType decideType = DecideType.fromKey(signRule.getDecideType().value());
				VoteType voteType = VoteType.fromKey(signRule.getVoteType().value());
				FollowMode followMode = FollowMode.fromKey(signRule.getFollowMode().value());
				SignRule signRuleObj = new SignRule(decideType, voteType, followMode, signRule.getVoteAmount());
				signNode.setSignRule(signRuleObj);
			}
		}
		// This runs even when the setting is empty, because setPrivileges makes its own empty
		// checks.
		setPrivileges(signNode, signSetting);
	}

	/**
	 * Builds one PrivilegeItem for each XML privilege item, in order. The node's privilege list is
	 * left untouched when the setting, its privilege element or its item list is empty.
	 */
	private static void setPrivileges(SignNodeDefine signNode, SignSetting signSetting) {
		if (BeanUtils.isEmpty(signSetting)) {
			return;
		}
		// 权限
		if (signSetting.getPrivilege() == null) {
			return;
		}
		List<SignSetting.Privilege.Item> privileges = signSetting.getPrivilege().getItem();
		if (BeanUtils.isEmpty(privileges)) {
			return;
		}
		List<PrivilegeItem> privilegeList = new ArrayList<PrivilegeItem>();

		for (SignSetting.Privilege.Item xml : privileges) {
			PrivilegeItem item = new PrivilegeItem();
			item.setPrivilegeMode(PrivilegeMode.fromKey(xml.getMode().value()));

			Object members = xml.getMembers();
			// If the members are not a DOM element, or are an element with no child nodes, the
			// item is still added, carrying only the mode and no user rules.
			if (!(members instanceof Element)) {
				privilegeList.add(item);
				continue;
			}
			Element element = (Element) members;
			if (element.getChildNodes() == null || element.getChildNodes().getLength() == 0) {
				privilegeList.add(item);
				continue;
			}
			item.setUserRuleList(UserAssignRuleParser.parse(element));
			privilegeList.add(item);

		}
		signNode.setPrivilegeList(privilegeList);

	}

}
