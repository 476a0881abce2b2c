package com.threadpool;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide pool for background work. Tasks may block (sleep, read streams), so the pool grows
 * a thread whenever all are busy instead of queueing; idle threads above the core size end after
 * 60 s. The first getThreadPool call fixes the core size.
 */
public class ThreadPoolExecutor {
	private static ThreadPoolExecutor instance;
	private final java.util.concurrent.ThreadPoolExecutor executor;

	private ThreadPoolExecutor(int coreSize) {
		executor = new java.util.concurrent.ThreadPoolExecutor(coreSize, Integer.MAX_VALUE,
				60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
	}

	public static ThreadPoolExecutor getThreadPool() {
		return getThreadPool(5);
	}

	public static synchronized ThreadPoolExecutor getThreadPool(int coreSize) {
		if (instance == null)
			instance = new ThreadPoolExecutor(coreSize);
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
