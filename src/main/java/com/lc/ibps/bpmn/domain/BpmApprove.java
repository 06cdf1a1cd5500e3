/*
 * Domain object for approval records; init binds the DAO to the base class. updateByVo completes
 * open records that it finds through the query DAO. The other methods pass status changes,
 * archiving and deletion for an instance straight to the DAO.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.api.model.vo.ApprovalVo;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveDao;
import com.lc.ibps.bpmn.persistence.dao.BpmApproveQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmApprovePo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 审批记录领域对象。
 */
@Service
@Scope("prototype")
public class BpmApprove extends AbstractDomain<String, BpmApprovePo> {

	@Resource
	private BpmApproveDao bpmApproveDao;
	@Resource
	private BpmApproveQueryDao bpmApproveQueryDao;

	@Override
	protected void init() {
		setDao(bpmApproveDao);
	}

	/**
	 * 把实例节点上尚未完成的审批记录改为给定状态并完成；记录和参数都带任务ID时须是同一任务。
	 */
	public void updateByVo(ApprovalVo approvalVo) {
		// Reads every record of the instance node. Records that are already complete are skipped
		// below, so calling this again leaves earlier completions as they are.
		List<BpmApprovePo> list = bpmApproveQueryDao.getByInstNodeId(approvalVo.getInstId(), approvalVo.getNodeId());
		for (BpmApprovePo po : list) {
			// A null task id on either side matches any task. For example, a vo with task t1
			// updates records with t1 or with no task id, but not a record with t2.
			if (po.getCompleteTime() != null || (approvalVo.getTaskId() != null && po.getTaskId() != null
					&& !approvalVo.getTaskId().equals(po.getTaskId()))) {
				continue;
			}
			// getStatus must not be null; its key is the value that is stored.
			po.setStatus(approvalVo.getStatus().getKey());
			po.setCompleteTime(new Date());
			if (po.getCreateTime() != null) {
				// Duration in milliseconds. Example: created at 10:00:00.000 and completed at
				// 10:00:02.500 gives 2500. A record with no create time gets no duration set here.
				po.setDurMs(po.getCompleteTime().getTime() - po.getCreateTime().getTime());
			}
			// Each changed record is written by its own update call.
			bpmApproveDao.update(po);
		}
	}

	/**
	 * 把实例（nodeId 非空时只取该节点）的待审批记录改为给定状态；auditor 非空时记为审批人。
	 */
	public void updStatusByWait(String instId, String nodeId, String status, String auditor) {
		bpmApproveDao.updStatusByWait(instId, nodeId, status, auditor);
	}

	/**
	 * 把实例的审批记录复制到历史表。
	 */
	public void archiveHistory(String procInstId) {
		bpmApproveDao.archiveHistory(procInstId);
	}

	public void delByInstId(String procInstId) {
		bpmApproveDao.delByInstId(procInstId);
	}

	public void delByInstList(List<String> instIds) {
		bpmApproveDao.delByInstList(instIds);
	}
}
