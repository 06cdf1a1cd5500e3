/*
 * Tests the MyBatis operation-log DAOs by writing a row and reading it back. They also check
 * context settings from the test configuration. A classpath scan confirms that every domain class
 * in the bpmn domain package is a prototype bean.
 */
package com.lc.ibps.bpmn.persistence.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.test.BaseContextTest;

import java.util.Date;
import java.util.Set;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

/**
 * 上下文启动后，经 MyBatis DAO 写入并读回一行操作日志。
 */
public class BpmOperLogDaoTest extends BaseContextTest {

	@Resource
	private BpmOperLogDao bpmOperLogDao;
	@Resource
	private BpmOperLogQueryDao bpmOperLogQueryDao;

	@Test
	public void createThenGet() throws Exception {
		BpmOperLogPo po = new BpmOperLogPo();
		po.setId(UniqueIdUtil.getId());
		po.setProcInstId("inst1");
		po.setProcDefKey("leave");
		po.setOption("同意");
		po.setOperType("agree");
		po.setInterpose("N");
		// A fixed timestamp makes the round trip comparable to the millisecond.
		po.setCreateTime(new Date(1700000000000L));
		po.setCreateBy("u1");
		bpmOperLogDao.create(po);

		BpmOperLogPo read = bpmOperLogQueryDao.get(po.getId());
		assertEquals(po.getId(), read.getId());
		assertEquals("inst1", read.getProcInstId());
		assertEquals("leave", read.getProcDefKey());
		assertEquals("同意", read.getOption());
		assertEquals("N", read.getInterpose());
		assertEquals(1700000000000L, read.getCreateTime().getTime());
		// The task id is never set, so it reads back as null.
		assertNull(read.getTaskId());

		bpmOperLogDao.delete(po.getId());
		assertNull(bpmOperLogQueryDao.get(po.getId()));
	}

	@Test
	public void contextSettings() throws Exception {
		// The default "x" would appear if the property were missing; the test configuration is
		// expected to give "false", which BpmTaskQueryDaoTest restores after changing it.
		assertEquals("false", AppUtil.getProperty("bpm.lock.visible", "x"));
		// The test datasource is expected to be H2.
		assertEquals("h2", DbUtil.getDbTypeByDataSource(AppUtil.getBean(DataSource.class)));
	}

	/** 每个领域类都是原型 Bean：每次取得一个新对象。 */
	@Test
	public void everyDomainIsAPrototypeBean() throws Exception {
		// Passing false disables the default component filters, so the scan finds every
		// AbstractDomain subclass whether or not it is annotated.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(AbstractDomain.class));
		Set<BeanDefinition> domains = scanner.findCandidateComponents("com.lc.ibps.bpmn.domain");
		// This is the exact count of domain classes in the package, so adding or removing one
		// requires changing this number.
		assertEquals(29, domains.size());
		for (BeanDefinition definition : domains) {
			Class<?> domainClass = Class.forName(definition.getBeanClassName());
			// Two getBean calls must give distinct objects, and the class name serves as the
			// failure message.
			assertNotSame(domainClass.getName(), AppUtil.getBean(domainClass), AppUtil.getBean(domainClass));
		}
	}
}
