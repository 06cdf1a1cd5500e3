/*
 * Checks that a command set on the current thread is found only by its own instance ID and is gone
 * once cleared.
 */
package com.lc.ibps.bpmn.api.context;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;

import org.junit.After;
import org.junit.Test;

/**
 * 动作命令按流程实例ID绑定到当前线程。
 */
public class BpmnContextUtilTest {

	/**
	 * Clearing after each test keeps a command set for instance A from leaking into the next test
	 * on the same thread.
	 */
	@After
	public void clear() {
		BpmnContextUtil.clearTaskByInstId("A");
	}

	@Test
	public void commandIsFoundByItsInstanceOnly() {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId("A");
		BpmnContextUtil.setActionCmd(cmd);

		assertSame(cmd, BpmnContextUtil.getActionCmd("A"));
		assertNull(BpmnContextUtil.getActionCmd("B"));
	}

	@Test
	public void commandIsGoneAfterClearing() {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId("A");
		BpmnContextUtil.setActionCmd(cmd);

		BpmnContextUtil.clearTaskByInstId("A");
		assertNull(BpmnContextUtil.getActionCmd("A"));
	}
}
