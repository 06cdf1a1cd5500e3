/*
 * Reads persistent objects and wraps them in domain objects, either empty ones or ones built
 * around a given object.
 */
package com.lc.ibps.base.framework.repository;

import com.lc.ibps.api.base.query.QueryFilter;

import java.util.List;

/**
 * 仓库：读取持久化对象，并以它构造领域对象。
 */
public interface IRepository<PK, P, D> {

	P get(PK id);

	/** 读取并包装为领域对象；不存在时领域对象的数据为空。 */
	D load(PK id);

	D newInstance();

	D newInstance(P po);

	List<P> query(QueryFilter queryFilter);
}
