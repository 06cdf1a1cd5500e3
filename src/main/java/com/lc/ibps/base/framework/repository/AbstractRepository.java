/*
 * Repository base that sends every read to the subclass's query DAO. load() passes the result of
 * get() to newInstance even when it is null, so newInstance receives null for a missing row.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;

import java.util.List;

/**
 * 仓库基类：读操作交给 getQueryDao()。
 */
public abstract class AbstractRepository<PK, P, D> implements IRepository<PK, P, D> {

	protected abstract IQueryDao<PK, P> getQueryDao();

	@Override
	public P get(PK id) {
		return getQueryDao().get(id);
	}

	@Override
	public D load(PK id) {
		return newInstance(get(id));
	}

	@Override
	public List<P> query(QueryFilter queryFilter) {
		return getQueryDao().query(queryFilter);
	}
}
