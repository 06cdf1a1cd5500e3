/*
 * Generates sequential numbers per alias by incrementing a counter row inside one transaction and
 * reading it back, creating the counter at 1 on first use.
 */
package com.lc.ibps.common.identity.service;

import javax.annotation.Resource;

import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.lc.ibps.api.common.identity.service.IdentityService;

/**
 * 流水号服务：每个别名在表 IBPS_COMMON_IDENTITY 中有一个计数器。
 */
@Service
public class DefaultIdentityService implements IdentityService {

	private static final String INCREMENT = "UPDATE IBPS_COMMON_IDENTITY SET CUR_VALUE = CUR_VALUE + 1 WHERE ALIAS = ?";

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	@Transactional
	public String genNextNo(String alias) {
		// Zero updated rows means the alias has no counter yet. Example: the first call for an
		// alias inserts 1 and returns "1", and the next call updates it to 2 and returns "2".
		if (jdbcTemplate.update(INCREMENT, alias) == 0) {
			try {
				jdbcTemplate.update("INSERT INTO IBPS_COMMON_IDENTITY (ALIAS, CUR_VALUE) VALUES (?, 1)", alias);
			} catch (DuplicateKeyException e) {
				// 并发时另一事务已建好计数器
				jdbcTemplate.update(INCREMENT, alias);
			}
		}
		// Read in the same transaction as the increment; the result is the plain decimal value
		// with no padding or prefix.
		Long value = jdbcTemplate.queryForObject("SELECT CUR_VALUE FROM IBPS_COMMON_IDENTITY WHERE ALIAS = ?", Long.class, alias);
		return String.valueOf(value);
	}
}
