package com.lc.ibps.bpmn.api.service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;

/**
 * 流程业务数据处理。
 */
public interface DataObjectHandler {

	/** 保存前按表单初始化设置处理业务数据。 */
	void handSaveData(IBpmProcInst procInst, IDataObject dataObject);
}
