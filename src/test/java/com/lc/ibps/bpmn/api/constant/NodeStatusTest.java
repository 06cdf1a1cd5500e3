/*
 * Checks that every status key the code stores maps back to the same NodeStatus constant and that
 * unknown keys give null.
 */
package com.lc.ibps.bpmn.api.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * NodeStatus.fromKey 读回代码保存的状态键。
 */
public class NodeStatusTest {

	/** 完成任务时审批状态保存为动作名，日志也按动作名取操作类型。 */
	@Test
	public void actionNamesAreStatusKeys() {
		assertSame(NodeStatus.AGREE, NodeStatus.fromKey("agree"));
		assertSame(NodeStatus.OPPOSE, NodeStatus.fromKey("oppose"));
		// Reject keys come from ActionType, so its keys must equal the NodeStatus keys.
		assertSame(NodeStatus.REJECT, NodeStatus.fromKey(ActionType.REJECT.getKey()));
		assertSame(NodeStatus.REJECT_TO_START, NodeStatus.fromKey(ActionType.REJECT_TO_START.getKey()));
		for (String action : new String[] { "agree", "oppose", "reject", "rejectToStart" }) {
			// Each action name must also resolve as an operation type; the action is the assertion
			// message, so a failure names it.
			assertNotNull(action, BpmOperTypeEnum.fromKey(action));
		}
	}

	/** 监听器和服务写入的状态，以及会签结果。 */
	@Test
	public void storedStatusesReadBack() {
		NodeStatus[] stored = { NodeStatus.PENDING, NodeStatus.SKIP, NodeStatus.CALL_SUB_PROC, NodeStatus.COMPLETE,
				NodeStatus.MANUAL_END, NodeStatus.AUTOTASK, NodeStatus.AGREE_SIGN_PASS_CANCEL, NodeStatus.AGREE,
				NodeStatus.OPPOSE };
		for (NodeStatus status : stored) {
			assertSame(status, NodeStatus.fromKey(status.getKey()));
		}
		// getValue is the status's display label.
		assertEquals("待审批", NodeStatus.fromKey("pending").getValue());
	}

	@Test
	public void unknownKeyGivesNull() {
		assertNull(NodeStatus.fromKey("noSuchStatus"));
		// A null key also gives null instead of throwing.
		assertNull(NodeStatus.fromKey(null));
	}
}
