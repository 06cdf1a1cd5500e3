/*
 * Read-only lookups of process execution records through MyBatis statements. The single-record
 * lookup first asks the data source for its database type and hands that to the query together
 * with the id. The three list lookups pass their one argument straight to the session template and
 * return the selected values as strings.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.ddd.dao.MyBatisQueryDaoImpl;
import com.lc.ibps.bpmn.persistence.dao.ActExecutionQueryDao;
import com.lc.ibps.bpmn.persistence.entity.ActExecutionPo;

import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ActExecutionQueryDaoImpl extends MyBatisQueryDaoImpl<String,ActExecutionPo> implements ActExecutionQueryDao{

	@Override
	public String getNamespace() {
		// The entity's fully qualified class name is returned as this DAO's namespace.
		return ActExecutionPo.class.getName();
	}
	
	@Override
	public ActExecutionPo get(String id) {
		// The JdbcTemplate is fetched from the application context on every call rather than
		// injected, so the context must be running before this is called.
		JdbcTemplate jdbcTemplate = AppUtil.getBean(JdbcTemplate.class);
		String dbType = null;
		try {
			// If the type lookup throws SQLException, the trace is printed and dbType stays null,
			// and the query below still runs with that null value.
			dbType = DbUtil.getDbTypeByDataSource(jdbcTemplate.getDataSource());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The "getForCompatible" statement receives both the requested id and the detected
		// database type under the names "id" and "dbtype".
		return getByKey("getForCompatible", b().a("id", id).a("dbtype", dbType).p());
	}

	@Override
	public List<String> getBySuperId(String parentInstId) {
		// The parent instance id is the sole, unwrapped parameter, so the statement must read it
		// as a single value.
		return this.sqlSessionTemplate.selectList("getBySuperId", parentInstId);
	}
	
	@Override
	public List<String> getByParentId(String parentId) {
		return this.sqlSessionTemplate.selectList("getByParentId", parentId);
	}
	
	@Override
	public List<String> getByInstList(List<String> instIds) {
		// The whole id list goes in as the one parameter, so the statement itself has to iterate
		// over it.
		return this.sqlSessionTemplate.selectList("getByInstList", instIds);
	}
}
