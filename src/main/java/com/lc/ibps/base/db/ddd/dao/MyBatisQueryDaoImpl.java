/*
 * Read-side base for MyBatis DAOs, using the same namespace-plus-key statement ids as the write
 * side. Paged reads go through findByKey with a Page, which passes the page's start index and size
 * to MyBatis as RowBounds and wraps the rows in a PageList tagged with that page.
 * queryByQueryFilter connects this to QueryFilter: the statement receives getParams(), and paging
 * comes from getPage(). query() uses it with the key "query".
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;

/**
 * MyBatis 查询 DAO 基类。语句 id 为 getNamespace() + "." + key；
 * 基础语句 get（参数为主键）与 query（参数为 QueryFilter.getParams()）。
 */
public abstract class MyBatisQueryDaoImpl<PK, P> implements IQueryDao<PK, P> {

	@Resource
	protected SqlSessionTemplate sqlSessionTemplate;

	public abstract String getNamespace();

	protected String getStatement(String key) {
		return getNamespace() + "." + key;
	}

	protected ParamBuilder b() {
		return new ParamBuilder();
	}

	@Override
	public P get(PK id) {
		// selectOne fails when the statement returns more than one row and returns null when it
		// returns none.
		return sqlSessionTemplate.selectOne(getStatement("get"), id);
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return queryByQueryFilter("query", queryFilter);
	}

	protected P getByKey(String key, Object params) {
		return sqlSessionTemplate.selectOne(getStatement(key), params);
	}

	protected List<P> findByKey(String key, Object params) {
		return sqlSessionTemplate.selectList(getStatement(key), params);
	}

	/**
	 * 分页查询；page 为空时返回全部行。
	 */
	protected List<P> findByKey(String key, Object params, Page page) {
		// Without a page every row is returned, still wrapped as a PageList whose page is null, so
		// both branches return a PageList.
		if (page == null) {
			return new PageList<P>(findByKey(key, params), null);
		}
		// Example: DefaultPage(3, 20) gives RowBounds(40, 20), which means rows 41 to 60.
		List<P> rows = sqlSessionTemplate.selectList(getStatement(key), params,
				new RowBounds(page.getStartIndex(), page.getPageSize()));
		return new PageList<P>(rows, page);
	}

	/**
	 * 按过滤器查询：语句收到 queryFilter.getParams()，分页取自 queryFilter.getPage()。
	 */
	protected List<P> queryByQueryFilter(String key, QueryFilter queryFilter) {
		return findByKey(key, queryFilter.getParams(), queryFilter.getPage());
	}

	/**
	 * The caller picks the element type, for statements whose rows are not of type P.
	 */
	protected <E> List<E> findList(String key, Object params) {
		return sqlSessionTemplate.selectList(getStatement(key), params);
	}

	protected Object getOne(String key, Object params) {
		return sqlSessionTemplate.selectOne(getStatement(key), params);
	}

	protected Integer countByKey(String key, Object params) {
		Object count = sqlSessionTemplate.selectOne(getStatement(key), params);
		// Accepts any Number the driver returns, such as Long or BigDecimal. When no row comes
		// back, the result is null.
		return count == null ? null : ((Number) count).intValue();
	}
}
