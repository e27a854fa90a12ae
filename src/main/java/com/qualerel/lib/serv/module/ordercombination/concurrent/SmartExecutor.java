/*
 * Caps concurrency: execute starts a task on a shared cached thread pool while fewer than coreSize
 * are running, and otherwise queues it in waiting. Each finished task calls next, which frees its
 * slot and starts one waiting task picked by the schedule policy. The counter and the queue change
 * only under the instance lock. For example, with coreSize 2 and queueSize 1, tasks A, B, C and D
 * leave A and B running, C queued, and then D replacing C.
 */
package com.qualerel.lib.serv.module.ordercombination.concurrent;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs at most coreSize tasks at once; up to queueSize more wait (the oldest waiting one is dropped when
 * the queue is full). The schedule policy decides which waiting task runs next.
 */
public class SmartExecutor implements Executor {

	public enum SchedulePolicy {
		LastInFirstRun, FirstInFirstRun
	}

	/**
	 * Shared by all instances; each instance only caps how many of its own tasks run on it.
	 */
	private static final ExecutorService THREADS = Executors.newCachedThreadPool();
	private final int coreSize;
	private final int queueSize;
	private final LinkedList<Runnable> waiting = new LinkedList<Runnable>();
	private int running;
	private SchedulePolicy schedulePolicy = SchedulePolicy.FirstInFirstRun;

	public SmartExecutor(int coreSize, int queueSize) {
		this.coreSize = coreSize;
		this.queueSize = queueSize;
	}

	public void setSchedulePolicy(SchedulePolicy policy) {
		this.schedulePolicy = policy;
	}

	public Future<?> submit(Runnable task) {
		FutureTask<Object> future = new FutureTask<Object>(task, null);
		execute(future);
		return future;
	}

	@Override
	public synchronized void execute(Runnable task) {
		if (running < coreSize) {
			start(task);
			return;
		}
		// The isEmpty check keeps removeFirst from throwing when queueSize is 0 or less; in that
		// case the queue still holds one task.
		if (waiting.size() >= queueSize && !waiting.isEmpty()) {
			waiting.removeFirst();
		}
		waiting.addLast(task);
	}

	private void start(final Runnable task) {
		running++;
		THREADS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Called in finally, so a task that throws still frees its slot and starts the
					// next one.
					next();
				}
			}
		});
	}

	private synchronized void next() {
		running--;
		if (!waiting.isEmpty()) {
			// start counts the new task before the lock is released, so running never exceeds
			// coreSize.
			start(schedulePolicy == SchedulePolicy.LastInFirstRun ? waiting.removeLast() : waiting.removeFirst());
		}
	}
}
