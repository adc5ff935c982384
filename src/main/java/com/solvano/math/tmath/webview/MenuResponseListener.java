/*
 * Receives the menu HTML for MenuWebViewClient and loads it into the WebView with the menu
 * directory as base URL, so relative links resolve there. Each response also records a success or
 * failure analytics event through MobclickAgent, tagged with the params holding bookId.
 */
package com.solvano.math.tmath.webview;

import android.webkit.WebView;

import com.android.volley.Response;
import com.solvano.math.tmath.model.MenuHtml;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class MenuResponseListener implements Response.Listener<MenuHtml> {

	final MenuWebViewClient owner;
	final WebView webView;
	final String baseUrl;
	final Map params;

	MenuResponseListener(MenuWebViewClient owner, WebView webView, String baseUrl, Map params) {
		this.owner = owner;
		this.webView = webView;
		this.baseUrl = baseUrl;
		this.params = params;
	}

	@Override
	public void onResponse(MenuHtml response) {
		// A null response loads nothing and only records the failure event.
		if (response != null) {
			webView.loadDataWithBaseURL(this.baseUrl, response.getHtml(), "text/html", "utf-8", null);
			MobclickAgent.onEvent(owner.activity,"HTTP_MENU_GET_FINAL_SUC",params);
		} else {
			MobclickAgent.onEvent(owner.activity,"HTTP_MENU_GET_FINAL_FAIL",params);
		}
	}
}
