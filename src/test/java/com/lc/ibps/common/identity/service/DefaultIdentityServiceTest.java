/*
 * Runs genNextNo against an in-memory H2 database built from schema.sql, with the service's
 * jdbcTemplate injected by reflection rather than a Spring context, and checks that each alias
 * keeps its own counter.
 */
package com.lc.ibps.common.identity.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 流水号：每个别名单独计数，逐次加一。
 */
public class DefaultIdentityServiceTest {

	@Test
	public void genNextNoCountsPerAlias() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database open between connections, so the
		// tables from schema.sql persist.
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:identity;DB_CLOSE_DELAY=-1", "sa", "");
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
		DefaultIdentityService service = new DefaultIdentityService();
		// The field is set by name, so renaming jdbcTemplate breaks this test.
		ReflectionTestUtils.setField(service, "jdbcTemplate", new JdbcTemplate(dataSource));

		assertEquals("1", service.genNextNo("orderNo"));
		assertEquals("2", service.genNextNo("orderNo"));
		// invoiceNo starts at "1" while orderNo stands at 2, and orderNo then continues at 3.
		assertEquals("1", service.genNextNo("invoiceNo"));
		assertEquals("3", service.genNextNo("orderNo"));
	}
}
