/*
 * Runs a QueueTick on one background thread every period milliseconds, starting at once. post only
 * appends to the copy-on-write queue that the tick can reach through this, while execute skips the
 * queue and runs the task when the single thread is free.
 */
package com.c.a.ble;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    final CopyOnWriteArrayList<Runnable> queue;
    private final ScheduledExecutorService executor;

    public TaskScheduler(long period) {
        queue = new CopyOnWriteArrayList();
        executor = Executors.newSingleThreadScheduledExecutor();
        // scheduleAtFixedRate throws IllegalArgumentException when period is zero or negative, so
        // the constructor fails for such values.
        executor.scheduleAtFixedRate(new QueueTick(this), 0L, period, TimeUnit.MILLISECONDS);
    }

    public void post(Runnable runnable) {
        queue.add(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
