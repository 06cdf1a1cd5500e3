/*
 * Immutable sign rule; all four values come from the constructor and none is validated.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.DecideType;
import com.lc.ibps.bpmn.api.constant.FollowMode;
import com.lc.ibps.bpmn.api.constant.VoteType;

/**
 * 会签规则：决策类型、投票类型（票数/百分比）、票数及后续处理模式。
 */
public class SignRule {

	/**
	 * The enum fields may be null, as the constructor takes them unchecked.
	 */
	private DecideType decideType;
	private VoteType voteType;
	private FollowMode followMode;
	/**
	 * Not range-checked, so a negative value or one above 100 is kept as given.
	 */
	private int voteAmount;

	public SignRule(DecideType decideType, VoteType voteType, FollowMode followMode, int voteAmount) {
		this.decideType = decideType;
		this.voteType = voteType;
		this.followMode = followMode;
		this.voteAmount = voteAmount;
	}

	public DecideType getDecideType() {
		return decideType;
	}

	public VoteType getVoteType() {
		return voteType;
	}

	public FollowMode getFollowMode() {
		return followMode;
	}

	public int getVoteAmount() {
		return voteAmount;
	}
}
