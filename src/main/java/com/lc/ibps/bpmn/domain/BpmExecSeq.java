/*
 * Prototype-scoped domain object for BpmExecSeqPo sequence rows keyed by String. init only
 * registers the injected BpmExecSeqDao with the inherited base class, which provides the
 * persistence operations.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmExecSeqDao;
import com.lc.ibps.bpmn.persistence.entity.BpmExecSeqPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：com.lc.ibps.bpmn.domain 包的领域服务类
 * </pre>
 */
@Service
@Scope("prototype")
public class BpmExecSeq extends AbstractDomain<String,BpmExecSeqPo>{
    @Resource
    private BpmExecSeqDao bpmExecSeqDao;

    @Override
    protected void init() {
        setDao(bpmExecSeqDao);
    }
}
