/*
 * Forwards a click on the content screen's menu button to showPopupWindow, which builds a new
 * popup each time.
 */
package com.solvano.math.tmath.activity;

import android.view.View;

class PopupMenuClickListener implements View.OnClickListener {
    final ContentWebViewActivity activity;

    PopupMenuClickListener(ContentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopupWindow();
    }
}
