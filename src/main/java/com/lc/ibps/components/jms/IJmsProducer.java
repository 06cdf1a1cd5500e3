package com.lc.ibps.components.jms;

import com.lc.ibps.components.jms.model.DefaultMsgVo;

/**
 * 消息队列生产者。
 */
public interface IJmsProducer {

	/** 发送消息到队列 */
	void sendToQueue(DefaultMsgVo message);
}
