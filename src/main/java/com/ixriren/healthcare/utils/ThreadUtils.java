/*
 * Shares one four-thread pool for background work; tasks beyond four wait in its queue.
 */
package com.ixriren.healthcare.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务的线程池
 */
public class ThreadUtils {

	private static final ExecutorService pool = Executors.newFixedThreadPool(4);

	public static ExecutorService getPool() {
		return pool;
	}
}
