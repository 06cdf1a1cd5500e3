/*
 * Generates numeric string ids from a shared counter that never decreases and never hands out the
 * same value twice.
 */
package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 主键生成：按时间递增的数字串（毫秒 × 1000 起），多线程下不重复。
 */
public class UniqueIdUtil {

	private static final AtomicLong LAST = new AtomicLong();

	public static String getId() {
		while (true) {
			long prev = LAST.get();
			// Example: with LAST at 5000 and the clock giving 5000, the next id is 5001. If the
			// clock moves back, ids still continue from LAST + 1.
			long next = Math.max(prev + 1, System.currentTimeMillis() * 1000);
			// If another thread changed LAST in between, the compare-and-set fails and the loop
			// computes again.
			if (LAST.compareAndSet(prev, next)) {
				return String.valueOf(next);
			}
		}
	}
}
