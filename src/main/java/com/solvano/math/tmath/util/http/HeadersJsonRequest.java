/*
 * A JsonObjectRequest that also keeps a string map given at construction and returns it from
 * getParams, so Volley code asking for params sees that map.
 */
package com.solvano.math.tmath.util.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class HeadersJsonRequest extends JsonObjectRequest {

    /**
     * Kept by reference as given; HttpRequests.postJson passes the same map it turns into the JSON
     * body.
     */
    final Map headers;

    HeadersJsonRequest(int method, String url, JSONObject body, Response.Listener listener,
            Response.ErrorListener errorListener, Map headers) {
        super(method, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.headers;
    }
}
