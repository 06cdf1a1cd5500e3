/*
 * Spring repository for task change records and their assignee rows, backed by two query DAOs.
 * loadCascade reads a change and attaches its assignees. findUserByTask flattens the assignees of
 * every change of a task, filtered by status, into maps of type and id. getStatus turns the status
 * from the DAO into text, and findByTask passes its lookup straight to the DAO.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.builder.BpmTaskChangeAssignBuilder;
import com.lc.ibps.bpmn.domain.BpmTaskChange;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignQueryDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.repository.BpmTaskChangeRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskChangeRepositoryImpl extends AbstractRepository<String, BpmTaskChangePo, BpmTaskChange> implements BpmTaskChangeRepository {
	@Resource
	private BpmTaskChangeQueryDao bpmTaskChangeQueryDao;
	@Resource
	private BpmTaskChangeAssignQueryDao bpmTaskChangeAssignQueryDao;


	@Override
	public BpmTaskChange newInstance() {
		BpmTaskChangePo bpmTaskChangePo = new BpmTaskChangePo();
		BpmTaskChange bpmTaskChange = AppUtil.getBean(BpmTaskChange.class);
		bpmTaskChange.setData(bpmTaskChangePo);
		return bpmTaskChange;
	}
	
	@Override
	public BpmTaskChange newInstance(BpmTaskChangePo po) {
		BpmTaskChange bpmTaskChange = AppUtil.getBean(BpmTaskChange.class);
		bpmTaskChange.setData(po);
		return bpmTaskChange;
	}

	@Override
	protected IQueryDao<String, BpmTaskChangePo> getQueryDao() {
		return bpmTaskChangeQueryDao;
	}
	
	@Override
	public BpmTaskChangePo loadCascade(String id) {
		BpmTaskChangePo po=null;
		if(StringUtil.isNotEmpty(id)){
			po=bpmTaskChangeQueryDao.get(id);
			if(po==null) return null;
			// Assignees are read using the change id as main id and passed through
			// BpmTaskChangeAssignBuilder.build before they are attached to the po.
			List<BpmTaskChangeAssignPo> list = bpmTaskChangeAssignQueryDao.findByMainId(id);
			BpmTaskChangeAssignBuilder.build(list);
			po.setBpmTaskChangeAssignPoList(list);
		}
		return po;
	}

	@Override
	public String getStatus(String taskId, String exeType, String userId) {
		// String.valueOf turns whatever the DAO returns into text, so a null result becomes the
		// string "null" rather than a null reference.
		return String.valueOf(bpmTaskChangeQueryDao.getStatus(taskId, exeType, userId));
	}

	@Override
	public List<Map<String, String>> findUserByTask(String taskId, String status) {
		// An empty taskId, or a task with no matching changes, yields this empty list, never null.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		if (StringUtil.isNotEmpty(taskId)) {
			List<BpmTaskChangePo> taskChange = bpmTaskChangeQueryDao.findByTask(taskId, status);
			if (BeanUtils.isNotEmpty(taskChange)) {
				for (BpmTaskChangePo change : taskChange) {
					// One assignee query runs for each change, so a task with three changes costs
					// four queries in all.
					List<BpmTaskChangeAssignPo> changeAssign = bpmTaskChangeAssignQueryDao.findByMainId(change.getId());
					for (BpmTaskChangeAssignPo assign : changeAssign) {
						Map<String, String> map = new HashMap<String, String>();
						// The key "employee" holds the assignee's type and "id" holds the
						// executor; each assignee row gives its own map, so repeats across changes
						// are kept.
						map.put("employee", assign.getType());
						map.put("id", assign.getExecutor());
						list.add(map);
					}
				}
			}
		}
		return list;
	}

	@Override
	public List<BpmTaskChangePo> findByTask(String taskId, String status) {
		return bpmTaskChangeQueryDao.findByTask(taskId, status);
	}
}
