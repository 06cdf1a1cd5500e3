/*
 * Write-side base for MyBatis DAOs. A subclass supplies a mapper namespace, and each statement id
 * is that namespace plus "." plus a key, such as "ns.create". create gives an AbstractPo with an
 * empty id a new id from UniqueIdUtil, then runs the insert. update and delete map directly to the
 * statements of the same names. The ByKey helpers run any other statement and return the number of
 * affected rows.
 */
package com.lc.ibps.base.db.ddd.dao;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;

/**
 * MyBatis 写 DAO 基类。语句 id 为 getNamespace() + "." + key；
 * 基础语句 create、update（参数为 Po）与 delete（参数为主键）。
 * create 时 Po 没有主键则先生成一个。
 */
public abstract class MyBatisDaoImpl<PK, P> implements IDao<PK, P> {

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
	@SuppressWarnings("unchecked")
	public void create(P entity) {
		// Only AbstractPo entities get an id, and the generated id is a String. An id that is
		// already set, even a blank string, is kept.
		if (entity instanceof AbstractPo && BeanUtils.isEmpty(((AbstractPo<?>) entity).getId())) {
			((AbstractPo<String>) entity).setId(UniqueIdUtil.getId());
		}
		sqlSessionTemplate.insert(getStatement("create"), entity);
	}

	@Override
	public void update(P entity) {
		sqlSessionTemplate.update(getStatement("update"), entity);
	}

	@Override
	public void delete(PK id) {
		sqlSessionTemplate.delete(getStatement("delete"), id);
	}

	@Override
	public void deleteByIds(PK[] ids) {
		// A null array does nothing, and each element runs its own delete statement in array
		// order.
		if (ids == null) {
			return;
		}
		for (PK id : ids) {
			delete(id);
		}
	}

	protected int insertByKey(String key, Object params) {
		return sqlSessionTemplate.insert(getStatement(key), params);
	}

	protected int updateByKey(String key, Object params) {
		return sqlSessionTemplate.update(getStatement(key), params);
	}

	protected int deleteByKey(String key, Object params) {
		return sqlSessionTemplate.delete(getStatement(key), params);
	}
}
