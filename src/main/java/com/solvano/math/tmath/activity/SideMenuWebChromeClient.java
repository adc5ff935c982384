/*
 * WebChromeClient for the side menu screen that keeps its activity but overrides no callbacks, so
 * every event gets the default behaviour.
 */
package com.solvano.math.tmath.activity;

import android.webkit.WebChromeClient;

class SideMenuWebChromeClient extends WebChromeClient {
    final SideMenuActivity activity;

    SideMenuWebChromeClient(SideMenuActivity activity) {
        this.activity = activity;
    }
}
