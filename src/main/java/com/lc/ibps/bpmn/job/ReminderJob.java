package com.lc.ibps.bpmn.job;

/**
 * 任务提醒作业。提醒记录的类别：0 新任务到达提醒，1 超时提醒，2 循环提醒（催办）。
 */
public class ReminderJob {

	/** 催办（循环提醒）记录的类别，待办列表的催办次数按它统计。 */
	public static final Short REMIND = 2;
}
