package com.calrevel.events;

/**
 * Download progress of a score's print file, in percent.
 */
public class PrintDownloadProgressEvent {

    final String scoreId;
    final int progress;

    public PrintDownloadProgressEvent(String scoreId, int progress) {
        this.scoreId = scoreId;
        this.progress = progress;
    }

    public String getScoreId() {
        return scoreId;
    }

    public int getProgress() {
        return progress;
    }
}
