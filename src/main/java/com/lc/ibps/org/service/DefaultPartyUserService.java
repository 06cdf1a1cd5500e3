/*
 * Reads users and returns them as entities or JSON by composing SQL fragments: a base user select,
 * a member join on the relation table, a not-deleted filter and an optional party-entity check.
 * Member lookups order by relation ID and map only ID, full name and the super flag.
 */
package com.lc.ibps.org.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.service.IPartyUserService;
import com.lc.ibps.org.party.persistence.entity.DefaultPartyUserPo;

/**
 * 用户服务：读取 IBPS_PARTY_USER 及成员关系表 IBPS_PARTY_USER_GROUP。
 * 已删除（STATUS='deleted'）的用户不出现在查询结果中。
 * Bean 名为 userService，按接口或按本类注入均可。
 */
@Service("userService")
public class DefaultPartyUserService implements IPartyUserService {

	private static final String USER_SQL = "SELECT U.ID, U.FULLNAME, U.IS_SUPER FROM IBPS_PARTY_USER U";
	private static final String ALIVE = " AND (U.STATUS IS NULL OR U.STATUS <> 'deleted')";
	/**
	 * Member lookups join the relation table, bind the group ID as the first parameter and apply
	 * the not-deleted filter.
	 */
	private static final String MEMBER_SQL = USER_SQL + " JOIN IBPS_PARTY_USER_GROUP UG ON UG.USER_ID = U.ID WHERE UG.GROUP_ID = ?" + ALIVE;
	/**
	 * Leaves its parenthesis open; each caller appends the closing parenthesis, optionally after a
	 * type condition, before ORDER BY.
	 */
	private static final String PARTY = " AND EXISTS (SELECT 1 FROM IBPS_PARTY_ENTITY E WHERE E.ID = UG.GROUP_ID";

	private static final RowMapper<DefaultPartyUserPo> USER_MAPPER = (rs, rowNum) -> {
		DefaultPartyUserPo po = new DefaultPartyUserPo();
		po.setId(rs.getString("ID"));
		po.setFullname(rs.getString("FULLNAME"));
		po.setSuper(rs.getBoolean("IS_SUPER"));
		return po;
	};

	private final ObjectMapper mapper = new ObjectMapper();

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public DefaultPartyUserPo getById(String userId) {
		List<DefaultPartyUserPo> list = jdbcTemplate.query(USER_SQL + " WHERE U.ID = ?" + ALIVE, USER_MAPPER, userId);
		// Missing or deleted users give null, and only the first row is used.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public String getByIdJson(String userId) {
		DefaultPartyUserPo po = getById(userId);
		return po == null ? null : toJson(po);
	}

	@Override
	public boolean isDeleted(String userId) {
		// Only an explicit 'deleted' status counts, so an unknown ID or a null status gives false.
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM IBPS_PARTY_USER WHERE ID = ? AND STATUS = 'deleted'", Integer.class, userId);
		return count != null && count > 0;
	}

	@Override
	public String findByGroupIdJson(String groupId) {
		return toJson(jdbcTemplate.query(MEMBER_SQL + " ORDER BY UG.ID", USER_MAPPER, groupId));
	}

	@Override
	public String findByPartyJson(String partyId) {
		// Members are returned only when the group ID is also a party entity ID, whatever that
		// entity's type.
		return toJson(jdbcTemplate.query(MEMBER_SQL + PARTY + ") ORDER BY UG.ID", USER_MAPPER, partyId));
	}

	@Override
	public String findByPartyJson(String partyId, String partyType) {
		// Parameters bind in order: partyId to UG.GROUP_ID, then partyType to E.IDENTITY_TYPE.
		return toJson(jdbcTemplate.query(MEMBER_SQL + PARTY + " AND E.IDENTITY_TYPE = ?) ORDER BY UG.ID", USER_MAPPER, partyId, partyType));
	}

	@Override
	public String findByRoleJson(String roleId) {
		// Same as the typed lookup with the type fixed to "role".
		return findByPartyJson(roleId, "role");
	}

	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
