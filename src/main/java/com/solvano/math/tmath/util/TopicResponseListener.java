/*
 * Success handler for a network topic load. When the JSON status is OK, it builds a Topic, stores
 * it in the DataStore under the book code and delivers it. Any other reply is treated like a
 * failure: the cached topic is used if this load is still unanswered, otherwise the error listener
 * gets a fetch-failure error.
 */
package com.solvano.math.tmath.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Topic;
import com.solvano.math.tmath.util.crypto.CryptoUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

class TopicResponseListener implements Response.Listener<JSONObject> {
    final ContentLoader owner;
    final AtomicBoolean responded;
    final Topic cachedTopic;
    final Response.Listener listener;
    final Response.ErrorListener errorListener;
    final Category category;
    /**
     * Holds the book code that ContentLoader.loadTopic passes in, and is used as that code when
     * saving.
     */
    final int topicId;

    TopicResponseListener(ContentLoader owner, AtomicBoolean responded, Topic cachedTopic, Response.Listener listener, Response.ErrorListener errorListener, Category category, int topicId) {
        this.owner = owner;
        this.responded = responded;
        this.cachedTopic = cachedTopic;
        this.listener = listener;
        this.errorListener = errorListener;
        this.category = category;
        this.topicId = topicId;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The status match ignores case, so "ok" also counts; a null response takes the failure
        // branch.
        if (response != null && "OK".equalsIgnoreCase(response.optString("status"))) {
            Topic topic = new Topic();
            topic.setContent(CryptoUtil.decryptData(response.optString("content")));
            // Stamped with the local time of receipt, which ContentLoader's three-day freshness
            // checks compare against later.
            topic.setSaveTime(System.currentTimeMillis());
            // Missing id and name fall back to the requested category's values; other missing
            // fields become empty strings or 0.
            topic.setCategoryId(response.optString("categoryId", category.getId()));
            topic.setId(response.optInt("id"));
            topic.setCategoryName(response.optString("categoryName", category.getName()));
            topic.setName(response.optString("name"));
            topic.setTitle(response.optString("title"));
            // The topic is saved before the listener is notified, so the cache already holds it
            // when the caller runs.
            MyApplication.getInstance().getDataStore().saveTopic(topicId, topic);
            responded.set(true);
            listener.onResponse(topic);
        } else {
            if (!responded.compareAndSet(false, true) || cachedTopic == null) {
                errorListener.onErrorResponse(new VolleyError("获取内容失败"));
            } else {
                listener.onResponse(cachedTopic);
            }
        }
    }
}
