/*
 * Moves hero-mode scores parsed from the native JSON callback onto the main thread. run acts only
 * while a learning listener is set, so results that arrive after release are dropped. It reports
 * accuracy, reactivity and total with the manager's current tempo ratio, then has the score save
 * the same four values.
 */
package com.calrevel.ui.score;

class HeroModeResultRunnable implements Runnable {

    final double accuracy;
    final double reactivity;
    final double total;
    final JniScoreManager manager;

    HeroModeResultRunnable(JniScoreManager manager, final double accuracy, final double reactivity, final double total) {
        this.manager=manager;
        this.accuracy = accuracy;
        this.reactivity = reactivity;
        this.total = total;
    }

    @Override
    public void run() {
        if (manager.learningListener != null) {
            manager.learningListener.onSegmentResult(accuracy, reactivity, total, manager.tempoRatio);
            manager.score.saveSegmentResults(manager.mContext, accuracy, reactivity, total, manager.tempoRatio);
        }
    }
}
