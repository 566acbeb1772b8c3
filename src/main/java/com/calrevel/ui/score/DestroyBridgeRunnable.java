/*
 * Runs destroyBridge on the main thread after the draw thread has destroyed and detached the
 * native manager.
 */
package com.calrevel.ui.score;

class DestroyBridgeRunnable implements Runnable {

    final JniScoreManager manager;

    DestroyBridgeRunnable(JniScoreManager manager) {
        this.manager=manager;
    }

    @Override
    public void run() {
        manager.destroyBridge(manager.nativeId);
    }
}
