/*
 * A Runnable that ProgressChromeClient posts with a delay to hide the owning TopicWebViewClient's
 * progress bar.
 */
package com.solvano.math.tmath.webview;

class HideProgressTask implements Runnable {

    final ProgressChromeClient chromeClient;

    HideProgressTask(ProgressChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.owner.hideProgress();
    }
}
