/*
 * Reads user groups and returns them as JSON strings. loadCascade fetches one group, then attaches
 * its non-deleted members in a second query. findByUserIdJson lists the groups a user belongs to,
 * without members. Both share GROUP_MAPPER, which fills only ID and name.
 */
package com.lc.ibps.org.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.org.service.IPartyGroupService;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.persistence.entity.PartyUserGroupPo;

/**
 * 用户组服务：读取 IBPS_PARTY_GROUP 及成员关系表 IBPS_PARTY_USER_GROUP。
 */
@Service
public class DefaultPartyGroupService implements IPartyGroupService {

	private static final RowMapper<PartyGroupPo> GROUP_MAPPER = (rs, rowNum) -> {
		PartyGroupPo po = new PartyGroupPo();
		po.setId(rs.getString("ID"));
		po.setName(rs.getString("NAME"));
		return po;
	};

	private final ObjectMapper mapper = new ObjectMapper();

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String loadCascade(String groupId) {
		// A missing group returns null before the member query runs.
		List<PartyGroupPo> groups = jdbcTemplate.query("SELECT ID, NAME FROM IBPS_PARTY_GROUP WHERE ID = ?", GROUP_MAPPER, groupId);
		if (groups.isEmpty()) {
			return null;
		}
		PartyGroupPo group = groups.get(0);
		// The inner join drops membership rows whose user row is missing, and deleted users are
		// filtered out; members come out ordered by relation ID, each named from the user's full
		// name.
		group.setPartyUserGroupPoList(jdbcTemplate.query(
				"SELECT UG.ID, UG.GROUP_ID, UG.USER_ID, U.FULLNAME FROM IBPS_PARTY_USER_GROUP UG"
						+ " JOIN IBPS_PARTY_USER U ON U.ID = UG.USER_ID"
						+ " WHERE UG.GROUP_ID = ? AND (U.STATUS IS NULL OR U.STATUS <> 'deleted') ORDER BY UG.ID",
				(rs, rowNum) -> {
					PartyUserGroupPo po = new PartyUserGroupPo();
					po.setId(rs.getString("ID"));
					po.setGroupId(rs.getString("GROUP_ID"));
					po.setUserId(rs.getString("USER_ID"));
					po.setUserName(rs.getString("FULLNAME"));
					return po;
				}, groupId));
		return toJson(group);
	}

	@Override
	public String findByUserIdJson(String userId) {
		// Returns a JSON array, "[]" when the user has no memberships; a user listed in the same
		// group twice yields that group twice.
		return toJson(jdbcTemplate.query("SELECT G.ID, G.NAME FROM IBPS_PARTY_GROUP G"
				+ " JOIN IBPS_PARTY_USER_GROUP UG ON UG.GROUP_ID = G.ID WHERE UG.USER_ID = ? ORDER BY G.ID", GROUP_MAPPER, userId));
	}

	/**
	 * Serialization errors are rethrown as IllegalStateException.
	 */
	private String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
