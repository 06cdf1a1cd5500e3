/*
 * Write operations a DAO offers on entities of type P keyed by PK.
 */
package com.lc.ibps.base.framework.persistence.dao;

/**
 * 写操作 DAO：新增、更新、按主键删除。
 */
public interface IDao<PK, P> {

	void create(P entity);

	void update(P entity);

	void delete(PK id);

	void deleteByIds(PK[] ids);
}
