/*
 * Error handler for a network topic load started by ContentLoader. If this load has not been
 * answered and a cached topic exists, it delivers that topic instead of the error. Otherwise the
 * error is forwarded to the caller's error listener.
 */
package com.solvano.math.tmath.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.Topic;

import java.util.concurrent.atomic.AtomicBoolean;

class TopicErrorListener implements Response.ErrorListener {
    final ContentLoader owner;
    final AtomicBoolean responded;
    final Topic cachedTopic;
    final Response.Listener listener;
    final Response.ErrorListener errorListener;

    TopicErrorListener(ContentLoader owner, AtomicBoolean responded, Topic cachedTopic, Response.Listener listener, Response.ErrorListener errorListener) {
        this.owner = owner;
        this.responded = responded;
        this.cachedTopic = cachedTopic;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // compareAndSet both tests the shared flag and marks the load as answered in one step.
        if (!responded.compareAndSet(false, true) || cachedTopic == null) {
            errorListener.onErrorResponse(error);
        } else {
            listener.onResponse(cachedTopic);
        }
    }
}
