/*
 * Drives the WebView that shows a book's menu. loadMenu sends two independent requests through
 * ContentLoader, one for the menu HTML and one for the categories; their listeners load the page
 * and fill categorys. Resource requests are first offered to WebResourceUtils for a local response
 * and otherwise go to default handling. Each link the page opens becomes an openContent call,
 * which starts ContentWebViewActivity with the URL, bookSpec and categorys and ignores repeat taps
 * within two seconds. SelectMenuWebViewClient overrides openContent to return the URL instead.
 */
package com.solvano.math.tmath.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solvano.math.tmath.activity.ContentWebViewActivity;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.Categorys;
import com.solvano.math.tmath.util.ContentLoader;
import com.solvano.math.tmath.util.DisplayUtils;
import com.solvano.math.tmath.util.TransitionPairUtils;
import com.solvano.math.tmath.util.WebResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class MenuWebViewClient extends WebViewClient {

    /**
     * Package-private so the response listeners can use it for analytics events.
     */
    Activity activity;

    private BookSpec bookSpec;
    private ContentLoader requester = new ContentLoader();

    /**
     * Written by CategorysResponseListener when its request completes. openContent passes whatever
     * it holds, which is null if that response has not arrived.
     */
    Categorys categorys;

    /**
     * Screen size in dp, measured once in the constructor and sent with the menu request.
     */
    private int width;
    private int height;

    public MenuWebViewClient(Activity activity, BookSpec bookSpec) {
        this.activity = activity;
        this.bookSpec = bookSpec;
        width = DisplayUtils.getScreenWidthDp(activity);
        height = DisplayUtils.getScreenHeightDp(activity);
    }

    public void loadMenu(WebView webView) {
        // 以菜单地址所在目录作为页面的基础地址
        String menuUrl = bookSpec.getMenuUrl();
        // Keeps everything up to and including the last slash, e.g. "books/b1/menu.html" gives
        // "books/b1/".
        String baseUrl = menuUrl.substring(0, menuUrl.lastIndexOf("/") + 1);
        // Used only as analytics event parameters.
        Map params = new HashMap();
        params.put("bookId", bookSpec.getId() + "");
        requester.loadMenu(activity, bookSpec, width, height, new MenuResponseListener(this, webView, baseUrl, params));
        // The two requests complete in no fixed order, so a tap can come before categorys is set.
        requester.loadCategorys(bookSpec.getId(), bookSpec.getCategoryUrl(), new CategorysResponseListener(this));
    }

    /**
     * A non-null local response is served to the page; null lets the WebView fetch the resource
     * itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        WebResourceResponse response = null;
        String url = request.getUrl().toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            response = WebResourceUtils.resolveLocalResponse(view.getContext(), url);
        }
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }

    /**
     * String form, used by API levels older than the request-object overload.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse response = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            response = WebResourceUtils.resolveLocalResponse(view.getContext(), url);
        }
        return response == null ? super.shouldInterceptRequest(view, url) : response;
    }

    /**
     * Hides both scrollbars and enables JavaScript; content access is set only on Honeycomb and
     * above.
     */
    private void configureView(WebView view) {
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        view.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.getSettings().setAllowContentAccess(true);
        }
    }

    /**
     * Returning true keeps the WebView from navigating, so the menu page stays and the target
     * opens through openContent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();
        Log.d("MenuList", "loadUrl:" + url);
        view.stopLoading();
        openContent(view, url);
        return true;
    }

    /**
     * The same for older API levels, without the stopLoading call.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("MenuList", "shouldOverrideUrlLoading:" + url);
        openContent(view, url);
        return true;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * configureView runs after every finished page, so newly loaded HTML gets the settings again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("MenuList", "onPageFinished:" + url);
        configureView(view);
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d("MenuList", "onLoadResource:" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favico) {
        Log.d("MenuList", "onPageStarted:" + url);
        super.onPageStarted(view, url, favico);
    }

    /**
     * Zero means no page has been opened yet.
     */
    long lastClickTime = 0;

    /**
     * Example: the last open was at t. A tap at t + 1500 ms fails because 1500 is not above 2000;
     * a tap at t + 2500 ms passes.
     */
    boolean canClick() {
        return lastClickTime == 0 ? true : (System.currentTimeMillis() - lastClickTime > 2 * 1000 ? true : false);
    }

    /**
     * 打开所选的内容页,两秒内重复点击时只给出提示
     */
    public synchronized void openContent(WebView webView, String url) {
        // synchronized keeps the check and the timestamp update together.
        if (canClick()) {
            TransitionPairUtils.createTransitionPairs(activity, true);

            Intent intent = new Intent(activity, ContentWebViewActivity.class);
            // The receiving activity must read these exact extra keys.
            intent.putExtra("REQURL", url);
            intent.putExtra("bookSpec", bookSpec);
            intent.putExtra("categorys", categorys);
            activity.startActivity(intent);
            // 记下时间
            lastClickTime = System.currentTimeMillis();
        } else {
            Toast.makeText(activity, "请不要重复点击", Toast.LENGTH_SHORT).show();
        }
    }


}
