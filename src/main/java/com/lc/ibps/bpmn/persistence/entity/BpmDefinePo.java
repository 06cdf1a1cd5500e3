/*
 * Holds one process definition version, exposed through IBpmDefine. It ties the platform's own id
 * to the engine's definition id and deployment id. The BPMN XML rides along in bpmnXml but belongs
 * to a separate row with the same id, so the definition and its XML are two rows that share one
 * key.
 */
package com.lc.ibps.bpmn.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;

import java.util.Date;

/**
 * 流程定义；id 即流程定义id（defId），BPMN XML 存于 IBPS_BPM_DEFINE_XML（同 id）。
 */
public class BpmDefinePo extends AbstractPo<String> implements IBpmDefine {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String defKey;
	protected String typeId;
	/**
	 * version is a plain Integer with no increment logic here. isMain is a separate Y/N flag, and
	 * nothing here keeps exactly one main version per defKey.
	 */
	protected Integer version;
	/** 主版本：Y/N */
	protected String isMain;
	/** 引擎流程定义id */
	protected String bpmnDefId;
	/** 引擎部署id */
	protected String bpmnDeployId;
	protected String createBy;
	protected Date createTime;
	/** BPMN XML，取自 IBPS_BPM_DEFINE_XML */
	protected String bpmnXml;

	/** 流程定义id，即本行 id。 */
	public String getDefId() {
		// There is no setDefId. The value is read straight from the id field inherited from
		// AbstractPo, so changing the id changes the defId as well.
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getBpmnDefId() {
		return bpmnDefId;
	}

	public void setBpmnDefId(String bpmnDefId) {
		this.bpmnDefId = bpmnDefId;
	}

	public String getBpmnDeployId() {
		return bpmnDeployId;
	}

	public void setBpmnDeployId(String bpmnDeployId) {
		this.bpmnDeployId = bpmnDeployId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}
}
