package com.calrevel.ui.score;

class RefreshRunnable implements Runnable {
    final JniScoreManager manager;

    RefreshRunnable(JniScoreManager manager) {
        this.manager=manager;
    }

    @Override
    public void run() {
        // The call is skipped while a draw is being prepared.
        if (manager.listener != null && !manager.preparing) {
            manager.listener.onNotesChanged();
        }
    }
}
