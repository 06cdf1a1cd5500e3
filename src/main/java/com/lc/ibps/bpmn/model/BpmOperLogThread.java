/*
 * Runnable that saves one operation log through the BpmOperLog domain bean on whichever thread
 * runs it.
 */
package com.lc.ibps.bpmn.model;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.domain.BpmOperLog;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在后台线程中保存一条流程操作日志；日志为空时不保存，保存失败只记录错误。
 */
public class BpmOperLogThread implements Runnable {

	private static final Logger LOGGER = LoggerFactory.getLogger(BpmOperLogThread.class);

	private final BpmOperLogPo operLog;

	public BpmOperLogThread(BpmOperLogPo operLog) {
		this.operLog = operLog;
	}

	@Override
	public void run() {
		if (operLog == null) {
			return;
		}
		try {
			// The bean is fetched from the application context inside run, so the object itself
			// needs no injection.
			BpmOperLog domain = AppUtil.getBean(BpmOperLog.class);
			domain.setData(operLog);
			domain.save();
		} catch (RuntimeException e) {
			LOGGER.error("保存流程操作日志失败：" + e.getMessage(), e);
		}
	}
}
