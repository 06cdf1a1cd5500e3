/*
 * Domain object for common approval phrases. Apart from binding the DAO in init, its one operation
 * passes the usage-count increase straight to the DAO, keyed by action name, user id and phrase
 * content.
 */
package com.lc.ibps.bpmn.domain;

import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.dao.BpmCommonStatmentDao;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * 常用审批语领域对象。
 */
@Service
@Scope("prototype")
public class BpmCommonStatment extends AbstractDomain<String, BpmCommonStatmentPo> {

	@Resource
	private BpmCommonStatmentDao bpmCommonStatmentDao;

	@Override
	protected void init() {
		setDao(bpmCommonStatmentDao);
	}

	/**
	 * 用户在该动作下内容相同的常用语，使用次数加一。
	 */
	public void updataTimes(String actionName, String userId, String content) {
		bpmCommonStatmentDao.updataTimes(actionName, userId, content);
	}
}
