/*
 * Forwards page-load progress to the owning TopicWebViewClient's progress bar, but only while its
 * loading flag is set. When progress reaches 100, a HideProgressTask is posted to hide the bar 400
 * ms later.
 */
package com.solvano.math.tmath.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final TopicWebViewClient owner;

    ProgressChromeClient(TopicWebViewClient owner) {
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (!owner.isLoading())
            return;

        // Values up to 5 are skipped because initProgress already shows 5.
        if (newProgress > 5)
            owner.progressBar.setProgress(newProgress);

        if(newProgress == 100){

            owner.handler.postDelayed(new HideProgressTask(this), 400);
        }

    }
}
