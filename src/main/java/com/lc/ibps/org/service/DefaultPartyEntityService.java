/*
 * Resolves a party ID to a single entity JSON by querying users and party entities together.
 * Deleted users are excluded, and user rows are reported with type employee.
 */
package com.lc.ibps.org.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.service.IPartyEntityService;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;

/**
 * 参与者服务：用户（employee，取自 IBPS_PARTY_USER）及组织、岗位、角色（IBPS_PARTY_ENTITY）。
 */
@Service
public class DefaultPartyEntityService implements IPartyEntityService {

	/**
	 * The ID parameter appears twice, once for each branch of the UNION ALL, so the query is
	 * called with id, id.
	 */
	private static final String SQL = "SELECT ID, FULLNAME AS NAME, 'employee' AS IDENTITY_TYPE FROM IBPS_PARTY_USER"
			+ " WHERE ID = ? AND (STATUS IS NULL OR STATUS <> 'deleted')"
			+ " UNION ALL SELECT ID, NAME, IDENTITY_TYPE FROM IBPS_PARTY_ENTITY WHERE ID = ?";

	private final ObjectMapper mapper = new ObjectMapper();

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String getByIdJson(String id) {
		List<PartyEntityPo> list = jdbcTemplate.query(SQL, (rs, rowNum) -> {
			PartyEntityPo po = new PartyEntityPo();
			po.setId(rs.getString("ID"));
			po.setName(rs.getString("NAME"));
			po.setIdentityType(rs.getString("IDENTITY_TYPE"));
			return po;
		}, id, id);
		// No row in either table returns null; otherwise only the first row is serialized and any
		// further rows are ignored.
		if (list.isEmpty()) {
			return null;
		}
		try {
			return mapper.writeValueAsString(list.get(0));
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
