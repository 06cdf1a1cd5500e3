/*
 * Stores the reminder definitions of a process definition's nodes, replacing each node's stored
 * reminders with the node's current list through the DAO registered in init.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.node.IReminderDef;
import com.lc.ibps.bpmn.model.setting.BpmDefineNode;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 描述：催办定义业务类
 * </pre>
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class BpmTaskReminder extends AbstractDomain<String, BpmTaskReminderPo> {
	private BpmTaskReminderDao bpmTaskReminderDao = null;

	protected void init() {
		this.bpmTaskReminderDao = AppUtil.getBean(BpmTaskReminderDao.class);

		setDao(this.bpmTaskReminderDao);
	}
	
	/**
	 * 保存提醒
	 * @param defId
	 * @param nodeList
	 */
	public void save(String defId,  List<BpmDefineNode> nodeList) {
		for(BpmDefineNode node : nodeList) {
			List<IReminderDef> reminders = node.getReminders();
			// Stored reminders for this definition and node are deleted before the empty check, so
			// a node whose list is now empty ends with no reminders.
			this.bpmTaskReminderDao.deleteByProcNodeId(defId, node.getId());
			// 如果提醒定义为空，则跳过，否则新增
			if (BeanUtils.isEmpty(reminders)) {
				continue;
			}

			for (IReminderDef reminderDef : reminders) {
				// Each definition is cast to BpmTaskReminderPo, so a reminder of any other type
				// throws ClassCastException and stops the loop.
				BpmTaskReminderPo reminderPo = (BpmTaskReminderPo) reminderDef;
				this.bpmTaskReminderDao.create(reminderPo);
			}
		}
	}
}
