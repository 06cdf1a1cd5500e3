/*
 * Links two execution records: srcExecId and targetExecId name the source and target BpmExecPo
 * rows. srcProcExecId is carried alongside them, and createTime stamps the link. Fields are only
 * stored, and nothing here checks that the ids exist or differ.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.util.Date;

/**
 * 执行记录之间的关系：来源执行 -> 目标执行。
 */
public class BpmExecSeqPo extends AbstractPo<String> {

	private static final long serialVersionUID = 1L;

	protected String srcExecId;
	protected String srcProcExecId;
	protected String targetExecId;
	protected Date createTime;

	public String getSrcExecId() {
		return srcExecId;
	}

	public void setSrcExecId(String srcExecId) {
		this.srcExecId = srcExecId;
	}

	public String getSrcProcExecId() {
		return srcProcExecId;
	}

	public void setSrcProcExecId(String srcProcExecId) {
		this.srcProcExecId = srcProcExecId;
	}

	public String getTargetExecId() {
		return targetExecId;
	}

	public void setTargetExecId(String targetExecId) {
		this.targetExecId = targetExecId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
