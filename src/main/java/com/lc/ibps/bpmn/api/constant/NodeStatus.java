/*
 * Node statuses, each with a key, a label, a hex colour string and a sort order; fromKey turns a
 * stored key back into a constant.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 节点（审批）状态。完成任务的动作名（agree、oppose、reject、rejectToStart）本身就是状态键。
 */
public enum NodeStatus {
	PENDING("pending", "待审批", "#FF0000", 1),
	AGREE("agree", "同意", "#00CC00", 2),
	OPPOSE("oppose", "反对", "#0000FF", 3),
	REJECT("reject", "驳回", "#FF9900", 4),
	REJECT_TO_START("rejectToStart", "驳回到发起人", "#993300", 5),
	SKIP("skip", "跳过", "#999999", 6),
	AUTOTASK("autoTask", "自动节点", "#3399FF", 7),
	CALL_SUB_PROC("callSubProc", "调用子流程", "#9933CC", 8),
	COMPLETE("complete", "完成", "#006600", 9),
	AGREE_SIGN_PASS_CANCEL("agreeSignPassCancel", "会签通过取消", "#99CC33", 10),
	MANUAL_END("manualEnd", "人工终止", "#000000", 11);

	private final String key;
	private final String value;
	private final String color;
	/**
	 * Orders rise with declaration order, from PENDING at 1 to MANUAL_END at 11.
	 */
	private final int order;

	NodeStatus(String key, String value, String color, int order) {
		this.key = key;
		this.value = value;
		this.color = color;
		this.order = order;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getColor() {
		return color;
	}

	public int getOrder() {
		return order;
	}

	/** 按键取状态，未知键返回null。 */
	public static NodeStatus fromKey(String key) {
		// Exact, case-sensitive match: agree gives AGREE, while a null or unknown key gives null.
		for (NodeStatus status : values()) {
			if (status.key.equals(key)) {
				return status;
			}
		}
		return null;
	}
}
