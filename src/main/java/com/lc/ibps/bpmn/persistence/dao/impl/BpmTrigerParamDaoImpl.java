/*
 * Write-side DAO for BpmTrigerParamPo that adds deletion of every parameter row belonging to one
 * main id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerParamDaoImpl extends MyBatisDaoImpl<String, BpmTrigerParamPo> implements BpmTrigerParamDao {

    @Override
    public String getNamespace() {
        return BpmTrigerParamPo.class.getName();
    }

    @Override
    public void deleteByMainId(String mainId) {
        // The id goes under the key mainId, the same key the query DAO's findByMainId uses.
        this.deleteByKey("deleteByMainId", b().a("mainId", mainId).p());
    }
}
