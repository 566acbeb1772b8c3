/*
 * Runnable that starts the premium SKU query on the activity when it runs.
 */
package com.calrevel.ui.learning;

class LearningActivity$21 implements Runnable {
    final LearningActivity activity;

    LearningActivity$21(LearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.queryPremiumSkus();
    }
}
