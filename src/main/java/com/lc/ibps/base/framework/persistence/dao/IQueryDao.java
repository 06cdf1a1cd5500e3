/*
 * Read operations a DAO offers: one entity by key, or a list chosen by a QueryFilter.
 */
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.api.base.query.QueryFilter;

import java.util.List;

/**
 * 查询 DAO：按主键取一行，按查询过滤器取多行。
 */
public interface IQueryDao<PK, P> {

	P get(PK id);

	List<P> query(QueryFilter queryFilter);
}
