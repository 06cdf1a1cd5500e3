package com.lc.ibps.components.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import com.lc.ibps.components.jms.model.DefaultMsgVo;

/**
 * STAND-IN FOR THE MESSAGE BROKER. The real broker is a server that is not part of this module;
 * this in-memory queue keeps each message sent and logs it, nothing is delivered.
 */
@Component
public class InMemoryJmsProducer implements IJmsProducer {

	private static final Logger logger = LoggerFactory.getLogger(InMemoryJmsProducer.class);

	private final ConcurrentLinkedQueue<DefaultMsgVo> queue = new ConcurrentLinkedQueue<DefaultMsgVo>();

	@Override
	public void sendToQueue(DefaultMsgVo message) {
		queue.add(message);
		logger.info("Message queued: {}", message);
	}

	/** 已发送的消息（按发送顺序） */
	public List<DefaultMsgVo> getMessages() {
		return new ArrayList<DefaultMsgVo>(queue);
	}
}
