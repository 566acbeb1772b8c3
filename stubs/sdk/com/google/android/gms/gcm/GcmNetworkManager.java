// Stand-in for Google Play services (not on this host): schedules tasks and hands them to their service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules tasks in this process: when a task is due, its GcmTaskService is started (see
 * GcmTaskService.onStartCommand). A one-off task runs once, a periodic
 * task at the end of each period. A task with the tag of one still scheduled replaces it if it
 * says setUpdateCurrent(true), and is dropped otherwise.
 */
public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    /** The run scheduled for each tag; a run that is no longer here has been replaced. */
    private static final Map<String, Runnable> scheduled = new HashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context);
    }

    public void schedule(final Task task) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (scheduled) {
                    if (scheduled.get(task.tag) != this) {
                        return;
                    }
                    if (!(task instanceof PeriodicTask)) {
                        scheduled.remove(task.tag);
                    }
                }
                context.startService(new Intent(GcmTaskService.ACTION_TASK_READY).setClass(context, task.service));
                if (task instanceof PeriodicTask) {
                    handler.postDelayed(this, ((PeriodicTask) task).period * 1000);
                }
            }
        };
        synchronized (scheduled) {
            if (scheduled.containsKey(task.tag) && !task.updateCurrent) {
                return;
            }
            scheduled.put(task.tag, run);
        }
        handler.postDelayed(run, task.firstRunDelaySeconds() * 1000);
    }
}
