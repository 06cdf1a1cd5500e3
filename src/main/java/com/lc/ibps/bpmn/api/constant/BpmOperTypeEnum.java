/*
 * Operation types that pair a string key with a display label; fromKey maps a key back to its
 * constant.
 */
package com.lc.ibps.bpmn.api.constant;

/**
 * 流程操作类型。完成任务的动作名也是操作类型键。
 */
public enum BpmOperTypeEnum {
	AGREE("agree", "同意"),
	OPPOSE("oppose", "反对"),
	REJECT("reject", "驳回"),
	REJECT_TO_START("rejectToStart", "驳回到发起人"),
	SUSPEND("suspend", "挂起"),
	RECOVER("recover", "恢复"),
	SHFIT("shift", "转办"),
	REVOKE("revoke", "撤回"),
	FLOW_HISTORY("flowHistory", "查看审批历史"),
	MANUAL_END("manualEnd", "人工终止");

	private final String key;
	private final String value;

	BpmOperTypeEnum(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/** 按键取操作类型，未知键返回null。 */
	public static BpmOperTypeEnum fromKey(String key) {
		// Linear scan with exact, case-sensitive matching; a null or unknown key, such as Agree,
		// falls through to null.
		for (BpmOperTypeEnum type : values()) {
			if (type.key.equals(key)) {
				return type;
			}
		}
		return null;
	}
}
