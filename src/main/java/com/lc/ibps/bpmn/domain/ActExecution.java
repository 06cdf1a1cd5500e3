/*
 * Domain object over engine execution rows; init points the base class at the execution DAO.
 * Deleting by instance first resolves instance ids to execution ids through the query DAO. The
 * reject path instead collects execution ids from the instance's running engine tasks, leaving out
 * the target node, the listed executions and the process-instance execution.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionDao;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.dao.ActTaskQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;
import com.lc.ibps.bpmn.persistence.entity.ActTaskPo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 引擎执行（ACT_RU_EXECUTION）领域对象：删除流程实例或其中部分执行的运行数据。
 */
@Service
@Scope("prototype")
public class ActExecution extends AbstractDomain<String, ActExecutionPo> {

	@Resource
	private ActExecutionDao actExecutionDao;
	@Resource
	private ActExecutionQueryDao actExecutionQueryDao;
	@Resource
	private ActTaskQueryDao actTaskQueryDao;

	@Override
	protected void init() {
		setDao(actExecutionDao);
	}

	/**
	 * 删除这些流程实例（引擎实例 id 或流程实例 id）的全部运行数据；已结束的实例没有数据。
	 */
	public void delByInstList(List<String> instIds) {
		// A null or empty list returns before any query is run.
		if (BeanUtils.isEmpty(instIds)) {
			return;
		}
		// The query DAO turns instance ids into the ids of their execution rows, and those rows
		// are then deleted in one call.
		actExecutionDao.delByIds(actExecutionQueryDao.getByInstList(instIds));
	}

	/**
	 * 删除一个流程实例（引擎实例 id 或流程实例 id）的全部运行数据。
	 */
	@Override
	public void delete(String instId) {
		delByInstList(Collections.singletonList(instId));
	}

	/**
	 * 驳回时取消目标节点之后的任务：删除流程实例中不在节点 nodeId 上、也不在执行 execIds（逗号分隔，引擎正在使用）上的引擎任务，
	 * 连同它们所在的执行（流程实例执行本身保留）。
	 */
	public void delByInstIdExecNodeId(String instId, String nodeId, String execIds) {
		// execIds must not be null. "e1,e2" gives [e1, e2]. Entries are not trimmed, so a space
		// after a comma yields an id that matches nothing.
		List<String> keep = Arrays.asList(execIds.split(","));
		List<String> cancelExecs = new ArrayList<String>();
		for (ActTaskPo task : actTaskQueryDao.getByInstId(instId)) {
			String execId = task.getExecutionId();
			// Example: with task A on exec e1, task B on e2 and task C on e3, nodeId A and execIds
			// "e3", only e2 is collected. The last check stops a duplicate when several tasks
			// share one execution.
			if (!task.getTaskDefKey().equals(nodeId) && !keep.contains(execId) && !execId.equals(task.getProcInstId())
					&& !cancelExecs.contains(execId)) {
				cancelExecs.add(execId);
			}
		}
		actExecutionDao.delByIds(cancelExecs);
	}
}
