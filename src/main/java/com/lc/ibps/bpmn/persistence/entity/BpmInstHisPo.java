/*
 * Reuses every field and accessor of BpmInstPo unchanged and declares only its own serial version.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 已结束的流程实例（IBPS_BPM_INST_HIS），与 BpmInstPo 同字段。
 */
public class BpmInstHisPo extends BpmInstPo {

	private static final long serialVersionUID = 1L;
}
