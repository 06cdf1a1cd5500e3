/*
 * Reports a DataSource's database type by reading the product name from the connection metadata
 * and lower-casing it, for example "MySQL" becomes "mysql". DataSourceUtils joins any connection
 * already bound to a transaction. Releasing the connection in finally therefore leaves such a
 * connection open for that transaction.
 */
package com.lc.ibps.base.datasource.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * 数据源工具。
 */
public class DbUtil {

	/**
	 * 数据库类型：连接元数据中的产品名，小写（如 h2、mysql、oracle）。
	 */
	public static String getDbTypeByDataSource(DataSource dataSource) throws SQLException {
		Connection conn = DataSourceUtils.getConnection(dataSource);
		try {
			return conn.getMetaData().getDatabaseProductName().toLowerCase();
		} finally {
			DataSourceUtils.releaseConnection(conn, dataSource);
		}
	}
}
