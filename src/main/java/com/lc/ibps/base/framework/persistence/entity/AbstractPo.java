/*
 * Serializable base for persistent objects. MyBatisDaoImpl fills an empty id on create, and
 * AbstractDomain reads the id to decide between insert and update.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.io.Serializable;

/**
 * 持久化对象基类：每个 Po 以 id 为主键。
 */
public abstract class AbstractPo<PK extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	protected PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
