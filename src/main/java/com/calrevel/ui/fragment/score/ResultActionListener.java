/*
 * Callbacks that the result dialog fires for retry, next segment and retries at a changed tempo.
 */
package com.calrevel.ui.fragment.score;

public interface ResultActionListener {
    void onRetry ();
    void onNextSegment();
    void onRetryWithLowerTempo();
    void onRetryWithHigherTempo();
}
