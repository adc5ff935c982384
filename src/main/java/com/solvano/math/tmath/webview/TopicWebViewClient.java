/*
 * Shows one topic page in a WebView. The constructor shows the progress bar at 5 and installs a
 * ProgressChromeClient, which reads loading, progressBar and handler from this object. loadTopic
 * records the current category, registers this client, enables JavaScript and sends the request
 * through ContentLoader. The response and error listeners read category, webView and activity back
 * from this object to decide whether a result still applies.
 */
package com.solvano.math.tmath.webview;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.util.ContentLoader;
import com.solvano.math.tmath.util.DisplayUtils;
import com.solvano.math.tmath.util.WebResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicWebViewClient extends WebViewClient {

    /**
     * These fields are package-private so the listeners and chrome client in this package can
     * reach them.
     */
    WebView webView = null;
    Category category;
    private BookSpec bookSpec;
    private ContentLoader requester = new ContentLoader();
    ProgressBar progressBar;

    private int width;
    private int height;
    // 加载中标志,决定是否根据页面加载进度更新进度条
    private volatile boolean loading = false;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this client
     * must be created on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();

    public TopicWebViewClient(WebView webView, BookSpec bookSpec, Activity activity, ProgressBar progressBar) {
        this.webView = webView;
        this.bookSpec = bookSpec;
        this.progressBar = progressBar;
        width = DisplayUtils.getScreenWidthDp(activity);
        height = DisplayUtils.getScreenHeightDp(activity);
        // initProgress uses only webView and progressBar, so it can run before activity is set.
        initProgress();
        this.activity = activity;
    }

    /**
     * Called through HideProgressTask after load progress reaches 100.
     */
    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    Activity activity;

    private void initProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(5);
        webView.setWebChromeClient(new ProgressChromeClient(this));

    }


    /**
     * False when either category is null; the current category's id must be non-null.
     */
    boolean isCurrentCategory(Category otherCategory) {
        return category != null && otherCategory != null && category.getId().equals(otherCategory.getId());
    }

    /**
     * category is replaced before the request is sent, so any response still pending for an
     * earlier category fails the listeners' check and is not shown.
     */
    public void loadTopic(Category category) {
        this.category = category;

        WebSettings webSettings = webView.getSettings();
        // Registers itself on every call, so the interception methods below apply to the topic
        // page.
        webView.setWebViewClient(this);
        webSettings.setJavaScriptEnabled(true);

        Map params = new HashMap();
        params.put("categoryId", category.getId());
        params.put("bookId", bookSpec.getId() + "");

        TopicResponseListener listener = new TopicResponseListener(this, params);
        TopicErrorListener errorListener = new TopicErrorListener(this, category);

        requester.loadTopic(activity, bookSpec.getId(), category, width, height, listener, errorListener);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Tries a local response only on Lollipop and above, where this overload is called; otherwise
     * it defers to the default.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                response = WebResourceUtils.resolveLocalResponse(view.getContext(), url);
            }
            if (response != null)
                return response;
            else
                Log.d("ContentView", "local is empty");
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * String form for older API levels; it logs when no local response exists and falls back to
     * the default.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            response = WebResourceUtils.resolveLocalResponse(view.getContext(), url);
        }
        if (response == null) {
            Log.d("ContentView", "local is empty");
            response = super.shouldInterceptRequest(view, url);
        }
        return response;
    }
}
