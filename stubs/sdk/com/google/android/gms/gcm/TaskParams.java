// Stand-in for Google Play services (not on this host): what a GcmTaskService is given to run.
package com.google.android.gms.gcm;

/** The task being run; the code's service reads nothing from it. */
public class TaskParams {
    TaskParams() {
    }
}
