/*
 * Loads a received topic into the owner's WebView with a fixed base URL, but only if its category
 * id matches the owner's current category. A response for a category the user has since left is
 * dropped and recorded as a timeout event, and a null response records an empty-result event. The
 * params carry categoryId and bookId for these events.
 */
package com.solvano.math.tmath.webview;

import com.android.volley.Response;
import com.solvano.math.tmath.model.Topic;
import com.solvano.math.tmath.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class TopicResponseListener implements Response.Listener<Topic> {

    final TopicWebViewClient owner;
    final Map params;

    TopicResponseListener(TopicWebViewClient owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onResponse(Topic response) {

        if (response != null) {
            // 检查返回的话题是否属于当前分类
            if(owner.category!=null&&StringUtils.isEqual(response.getCategoryId(),owner.category.getId())){
                MobclickAgent.onEvent(owner.activity, "HTTP_TOPIC_GET_FINAL_SUC",params);
                owner.webView.loadDataWithBaseURL("http://mathserver.example", response.getContent(), "text/html", "utf-8", null);
            }else{
                MobclickAgent.onEvent(owner.activity, "HTTP_TOPIC_GET_FINAL_TIMEOUT",params);
            }
        } else {
            MobclickAgent.onEvent(owner.activity, "HTTP_TOPIC_GET_FINAL_FAIL_EMPTY",params);
        }
    }
}
