/*
 * Holds one event's notify items in a list that callers fill through the getter.
 */
package com.lc.ibps.bpmn.plugin.task.tasknotify.def.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个事件的通知项。
 */
public class NotifyVo {

	private List<NotifyItem> notifyItemList = new ArrayList<NotifyItem>();

	public List<NotifyItem> getNotifyItemList() {
		return notifyItemList;
	}
}
