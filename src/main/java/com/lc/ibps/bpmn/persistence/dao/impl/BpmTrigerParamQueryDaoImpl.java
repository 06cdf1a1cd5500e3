/*
 * Read-side DAO for BpmTrigerParamPo that lists the parameter rows belonging to one main id.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class BpmTrigerParamQueryDaoImpl extends MyBatisQueryDaoImpl<String, BpmTrigerParamPo> implements BpmTrigerParamQueryDao {

    @Override
    public String getNamespace() {
        return BpmTrigerParamPo.class.getName();
    }

    @Override
    public List<BpmTrigerParamPo> findByMainId(String mainId) {
        // Returns every row under mainId; this is the same set that the write DAO's deleteByMainId
        // removes.
        return findByKey("findByMainId", b().a("mainId", mainId).p());
    }
}
