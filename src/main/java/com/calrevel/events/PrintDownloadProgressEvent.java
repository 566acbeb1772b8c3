package com.calrevel.events;

/**
 * Download progress of a score's print file, in percent. No screen subscribes to it.
 */
public class PrintDownloadProgressEvent {

    final String scoreId;
    final int progress;

    public PrintDownloadProgressEvent(String scoreId, int progress) {
        this.scoreId = scoreId;
        this.progress = progress;
    }
}
