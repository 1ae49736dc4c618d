/*
 * Offers one shared pool that runs the background tasks handed to execute.
 */
package com.oblevia.umbrella.payutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务的小线程池
 */
public class ExecutorManager {

	private static final ExecutorManager instance = new ExecutorManager();
	/**
	 * Three threads; extra tasks wait in the pool's unbounded queue, and nothing here shuts the
	 * pool down.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	public static ExecutorManager getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}
}
