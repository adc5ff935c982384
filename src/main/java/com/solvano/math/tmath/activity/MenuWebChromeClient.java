/*
 * WebChromeClient for the menu list screen that keeps its activity but overrides no callbacks, so
 * every event gets the default behaviour.
 */
package com.solvano.math.tmath.activity;

import android.webkit.WebChromeClient;

class MenuWebChromeClient extends WebChromeClient {
    final MenuListActivity activity;

    MenuWebChromeClient(MenuListActivity activity) {
        this.activity = activity;
    }
}
