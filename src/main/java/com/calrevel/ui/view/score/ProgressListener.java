/*
 * Callback interface that reports a progress position, in milliseconds, to a listener.
 */
package com.calrevel.ui.view.score;

public interface ProgressListener {
    void onProgress(int progressMillis);
}
