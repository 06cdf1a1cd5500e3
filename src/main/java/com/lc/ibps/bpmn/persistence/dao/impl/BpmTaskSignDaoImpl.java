/*
 * Write-side DAO for BpmTaskSignPo offering three deletes of sign records: by instance and node,
 * by a list of instances, or by a single task.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskSignDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskSignPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTaskSignDaoImpl extends MyBatisDaoImpl<String, BpmTaskSignPo> implements BpmTaskSignDao {

	@Override
	public String getNamespace() {
		return BpmTaskSignPo.class.getName();
	}

    @Override
    public void delByInstNode(String instId, String nodeId) {
        // Removes only the rows matching both instId and nodeId.
        this.deleteByKey("delByInstNode", b().a("instId", instId).a("nodeId", nodeId).p());
    }

    @Override
    public void delByInst(List<String> instIds) {
        // The list itself is the parameter, with no key around it, unlike the instance-and-node
        // delete.
        this.deleteByKey("delByInst", instIds);
    }

    @Override
    public void delByTask(String taskId) {
        this.deleteByKey("delByTask", taskId);
    }

}
