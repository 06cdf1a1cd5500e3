package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;

import com.lc.ibps.components.jms.InMemoryJmsProducer;
import com.lc.ibps.components.jms.model.DefaultMsgVo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.test.BaseContextTest;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 消息通知：按默认模板渲染，每种消息类型向执行人发送一条消息。
 */
public class NotifyUtilTest extends BaseContextTest {

	@Resource
	private InMemoryJmsProducer jmsProducer;

	@Test
	public void notifyRendersTemplateAndSends() {
		BpmTaskPo task = new BpmTaskPo();
		task.setId("task-1");
		task.setSubject("请假申请");
		task.setName("部门审批");
		int before = jmsProducer.getMessages().size();

		NotifyUtil.notify(task, "同意", "u1", "inner,sms", "taskComplete", "admin");

		List<DefaultMsgVo> sent = jmsProducer.getMessages();
		assertEquals(before + 2, sent.size());
		DefaultMsgVo inner = sent.get(before), sms = sent.get(before + 1);
		assertEquals("任务完成：请假申请", inner.getSubject());
		assertEquals("<p>流程【请假申请】的任务【部门审批】已完成。</p><p>意见：同意</p>", inner.getContent());
		assertEquals("inner", inner.getMsgType());
		assertEquals("admin", inner.getSenderId());
		assertEquals(Collections.singletonList("u1"), inner.getReceiverIds());
		assertEquals("流程【请假申请】的任务【部门审批】已完成。意见：同意", sms.getContent());
		assertEquals("sms", sms.getMsgType());
	}
}
