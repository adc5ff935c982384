/*
 * Returns a tapped side-menu entry's link to the calling screen as the selectedUrl extra with
 * RESULT_CANCELED, then finishes; ContentWebViewActivity.onActivityResult reads that extra without
 * checking the result code.
 */
package com.solvano.math.tmath.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SideBookMarkClickListener implements View.OnClickListener {
    final SideBookMarkAdapter adapter;
    final String url;

    SideBookMarkClickListener(SideBookMarkAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        Intent intent = new Intent();
        intent.putExtra("selectedUrl", url);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
