/*
 * Runs tasks asynchronously on fixed-size pools kept in a static map, one pool per distinct
 * poolSize. computeIfAbsent creates a pool the first time a size is used and reuses it afterwards,
 * even under concurrent callers. Pools are never shut down. Their threads are daemons, so pending
 * tasks do not keep the JVM running.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步执行工具：任务在共享的固定大小线程池（守护线程）中执行。
 */
public class ThreadUtil {

	private static final Map<Integer, ExecutorService> POOLS = new ConcurrentHashMap<Integer, ExecutorService>();

	/**
	 * 在 poolSize 个线程的共享线程池中异步执行任务。
	 */
	public static void execute(int poolSize, Runnable task) {
		POOLS.computeIfAbsent(poolSize, size -> Executors.newFixedThreadPool(size, runnable -> {
			// Every thread in a pool gets the same name, for example "async-pool-4".
			Thread thread = new Thread(runnable, "async-pool-" + size);
			thread.setDaemon(true);
			return thread;
		})).execute(task);
	}
}
