// Stand-in for Google Play services (not on this host): the service that runs scheduled tasks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Runs the tasks that GcmNetworkManager hands it: each start command carries one task, which
 * onRunTask runs on a background thread; the service stops once the task is done. Its result
 * is not acted on: a task that asks to be rescheduled runs again only when scheduled again.
 */
public abstract class GcmTaskService extends Service {
    static final String ACTION_TASK_READY = "com.google.android.gms.gcm.ACTION_TASK_READY";

    /** Runs the task; returns one of GcmNetworkManager's RESULT_ codes. */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_TASK_READY.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final TaskParams params = new TaskParams();
        new Thread(new Runnable() {
            @Override
            public void run() {
                onRunTask(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }, "GcmTaskService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
