/*
 * Opens a tapped bookmark in ContentWebViewActivity, passing its link as REQURL and the adapter's
 * book under bookSpec. No categorys extra is sent, so the content screen fetches the category list
 * itself.
 */
package com.solvano.math.tmath.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvano.math.tmath.activity.ContentWebViewActivity;

class OpenBookMarkListener implements View.OnClickListener {
    final BookMarkAdapter adapter;
    final String url;

    OpenBookMarkListener(BookMarkAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        Intent intent = new Intent(adapter.activity, ContentWebViewActivity.class);
        intent.putExtra("REQURL", url);
        intent.putExtra("bookSpec", adapter.bookSpec);
        activity.startActivity(intent);
    }
}
