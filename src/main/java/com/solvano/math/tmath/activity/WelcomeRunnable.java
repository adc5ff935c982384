/*
 * Runnable that sends message code 1 to the welcome activity's handler, which WelcomeHandler
 * answers by calling launchMain.
 */
package com.solvano.math.tmath.activity;

class WelcomeRunnable implements Runnable {
    final WelcomActivity activity;

    WelcomeRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
