/*
 * Tests for NotifyUtil.notify against an in-memory JMS producer. A default template is rendered
 * for the given key, and one message is sent per comma-separated type in the order listed. Sms
 * gets plain text and the other types get the HTML body. The producer keeps every message sent in
 * the context, so each test records the count before acting and reads only the messages after it.
 * The second test also finishes a task of the notify process and checks the process notifications
 * sent to the starter t8u0.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lc.ibps.components.jms.InMemoryJmsProducer;
import com.lc.ibps.components.jms.model.DefaultMsgVo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.service.impl.TaskTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 消息通知：按默认模板渲染，每种消息类型向执行人发送一条消息；短信发纯文本，其余类型发 HTML 正文。
 */
public class NotifyUtilTest extends TaskTestSupport {

	/**
	 * The in-memory producer collects messages across tests, so counts are taken relative to a
	 * saved offset.
	 */
	@Resource
	private InMemoryJmsProducer jmsProducer;

	@Test
	public void notifyRendersTemplateAndSends() {
		BpmTaskPo task = new BpmTaskPo();
		task.setId("task-1");
		task.setSubject("请假申请");
		task.setName("部门审批");
		int before = jmsProducer.getMessages().size();

		// The arguments are task, opinion, receiver, types, template key and sender. The two types
		// give two messages, inner first and then sms.
		NotifyUtil.notify(task, "同意", "u1", "inner,sms", "taskComplete", "admin");

		List<DefaultMsgVo> sent = jmsProducer.getMessages();
		assertEquals(before + 2, sent.size());
		DefaultMsgVo inner = sent.get(before), sms = sent.get(before + 1);
		assertEquals("任务完成：请假申请", inner.getSubject());
		assertEquals("<p>流程【请假申请】的任务【部门审批】已完成。</p><p>意见：同意</p>", inner.getContent());
		assertEquals("inner", inner.getMsgType());
		assertEquals("admin", inner.getSenderId());
		assertEquals(Collections.singletonList("u1"), inner.getReceiverIds());
		// The sms body is the same text with the paragraph tags dropped.
		assertEquals("流程【请假申请】的任务【部门审批】已完成。意见：同意", sms.getContent());
		assertEquals("sms", sms.getMsgType());
	}

	@Test
	public void smsBeforeMailStillSendsTheHtmlBodyByMail() {
		BpmTaskPo task = new BpmTaskPo();
		task.setSubject("请假申请");
		task.setName("部门审批");
		int before = jmsProducer.getMessages().size();
		// Sms is listed before mail, and the mail message still carries the HTML body, so the
		// plain-text form is not carried over to later types.
		NotifyUtil.notify(task, "同意", "u1", "sms,mail", "taskComplete", "admin");
		assertEquals("流程【请假申请】的任务【部门审批】已完成。意见：同意", jmsProducer.getMessages().get(before).getContent());
		assertEquals("<p>流程【请假申请】的任务【部门审批】已完成。</p><p>意见：同意</p>", jmsProducer.getMessages().get(before + 1).getContent());

		// 节点的流程通知（procNotify，类型 sms,mail）在任务完成时发出
		String instId = start("notify").getId();
		before = jmsProducer.getMessages().size();
		finish(task(instId, "T1"), "t8u1", "agree");
		Map<String, String> contents = new HashMap<String, String>();
		// Only messages to the starter t8u0 are kept, keyed by type. A later message of the same
		// type overwrites an earlier one.
		for (DefaultMsgVo message : jmsProducer.getMessages().subList(before, jmsProducer.getMessages().size())) {
			if (message.getReceiverIds().contains("t8u0")) {
				contents.put(message.getMsgType(), message.getContent());
			}
		}
		// The content is passed as the assertion message so that a failure shows the actual text.
		assertTrue(contents.get("sms"), contents.get("sms").startsWith("流程【"));
		assertTrue(contents.get("mail"), contents.get("mail").startsWith("<p>流程【"));
	}
}
