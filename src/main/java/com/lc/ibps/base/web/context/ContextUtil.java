/*
 * Keeps the current user for each thread in a ThreadLocal, with shortcut reads for the user's id
 * and super-admin flag.
 */
package com.lc.ibps.base.web.context;

import com.lc.ibps.api.base.model.User;

/**
 * 当前用户上下文：按线程保存当前用户，由调用方设置。
 */
public class ContextUtil {

	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<User>();

	/** 设置本线程的当前用户；null 清除。 */
	public static void setCurrentUser(User user) {
		// Null removes the entry instead of storing null, so a pooled thread does not keep the
		// previous user once the caller clears it.
		if (user == null) {
			CURRENT_USER.remove();
		} else {
			CURRENT_USER.set(user);
		}
	}

	public static User getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static String getCurrentUserId() {
		User user = CURRENT_USER.get();
		// With no current user, the id is null.
		return user == null ? null : user.getUserId();
	}

	/** 当前用户是否超级管理员；没有当前用户时为 false。 */
	public static boolean isSuper() {
		User user = CURRENT_USER.get();
		return user != null && user.isSuper();
	}
}
