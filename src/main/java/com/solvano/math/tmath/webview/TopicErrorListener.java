/*
 * Handles a failed topic request: it logs the error message, or fixed text when there is none, and
 * always records an analytics event. The toast appears only if the failed category is still the
 * owner's current one, so errors for pages the user already left stay silent.
 */
package com.solvano.math.tmath.webview;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.Category;
import com.umeng.analytics.MobclickAgent;

class TopicErrorListener implements Response.ErrorListener {

    final TopicWebViewClient owner;

    final Category category;

    TopicErrorListener(TopicWebViewClient owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("BOOKDAO", error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "未知异常");

        if (owner.isCurrentCategory(category))
            Toast.makeText(owner.activity, "网络错误", Toast.LENGTH_SHORT).show();
        MobclickAgent.onEvent(owner.activity, "HTTP_TOPIC_GET_NW_ERROR");
    }
}
