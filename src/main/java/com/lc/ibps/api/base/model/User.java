/*
 * Read-only view of a user: its id, full name and super-admin flag.
 */
package com.lc.ibps.api.base.model;

/**
 * 用户。
 */
public interface User {

	String getUserId();

	String getFullname();

	/** 是否超级管理员。 */
	boolean isSuper();
}
