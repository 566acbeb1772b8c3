package com.c.a.ble;

/**
 * The scheduler's tick: runs the oldest posted task, so writes reach the device one per period.
 */
class QueueTick implements Runnable {

    QueueTick(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (scheduler.queue.isEmpty()) {
            return;
        }
        Runnable runnable = scheduler.queue.remove(0);
        try {
            runnable.run();
        } catch (RuntimeException e) {
            // A failing task must not cancel the fixed-rate schedule.
            Logger.logInfo("FL-TaskScheduler", "task failed: %s", e);
        }
    }

    final TaskScheduler scheduler;
}
