/*
 * Reuses the menu client to let the user pick a page. openContent puts the URL into the result
 * intent as "selectedUrl" and finishes the activity, sending RESULT_CANCELED as the result code.
 * The superclass's two-second check is not applied here.
 */
package com.solvano.math.tmath.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solvano.math.tmath.model.BookSpec;

public class SelectMenuWebViewClient extends MenuWebViewClient {

    private Activity activity;
    public SelectMenuWebViewClient(Activity activity, BookSpec bookSpec) {
        super(activity, bookSpec);
        this.activity = activity;
    }

    @Override
    public void openContent(WebView webView, String url) {
        Intent intent = new Intent();
        intent.putExtra("selectedUrl",url);
        activity.setResult(Activity.RESULT_CANCELED,intent);
        activity.finish();
    }
}
