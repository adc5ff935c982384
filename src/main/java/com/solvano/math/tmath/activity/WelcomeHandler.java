/*
 * Handler for the welcome screen that moves on to the main screen when it receives message code 1,
 * which WelcomeRunnable sends; it ignores any other code.
 */
package com.solvano.math.tmath.activity;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * launchMain runs on that thread.
     */
    WelcomeHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.launchMain();
                break;
            default:
                break;
        }
    }
}
