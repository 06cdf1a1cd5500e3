/*
 * Base domain object that holds one persistent object and writes it through an IDao. The subclass
 * sets that DAO in init(), which runs after injection. newFlag decides whether save() inserts or
 * updates: when unset, it follows whether the data has an id, and when set, its value wins.
 * setData clears the flag and create sets it to false, so a second save() performs an update.
 */
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

import java.io.Serializable;

import javax.annotation.PostConstruct;

/**
 * 领域对象基类（原型 Bean）：持有一个持久化对象，经 DAO 新增、更新、删除。
 * 依赖注入完成后调用子类的 init()，由它设置 DAO。
 */
public abstract class AbstractDomain<PK extends Serializable, P extends AbstractPo<PK>> {

	private IDao<PK, P> dao;
	private P data;
	/** 为空时按数据有无主键判断。 */
	private Boolean newFlag;

	protected abstract void init();

	@PostConstruct
	public void afterInjection() {
		init();
	}

	protected void setDao(IDao<PK, P> dao) {
		this.dao = dao;
	}

	protected IDao<PK, P> getDao() {
		return dao;
	}

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
		this.newFlag = null;
	}

	public PK getId() {
		return data == null ? null : data.getId();
	}

	public boolean isNewFlag() {
		// Example: data with a null id and no flag set is new, while setNewFlag(true) forces an
		// insert even when an id is present.
		return newFlag == null ? BeanUtils.isEmpty(getId()) : newFlag;
	}

	public void setNewFlag(boolean newFlag) {
		this.newFlag = newFlag;
	}

	/** save() 之前调用的钩子。 */
	protected void onSave() {
	}

	/** 新数据则新增，否则更新。 */
	public void save() {
		// The hook runs before the new-or-existing test, so it may set an id or the flag and
		// change which path is taken.
		onSave();
		if (isNewFlag()) {
			create();
		} else {
			update();
		}
	}

	/** 新增；数据没有主键时由 DAO 生成。 */
	public void create() {
		dao.create(data);
		newFlag = false;
	}

	public void update() {
		dao.update(data);
	}

	public void delete(PK id) {
		// Deletes by the given id, which need not be the held data's id. The held data and flag
		// stay as they were.
		dao.delete(id);
	}

	public void deleteByIds(PK[] ids) {
		dao.deleteByIds(ids);
	}
}
