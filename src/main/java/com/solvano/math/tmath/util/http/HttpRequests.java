/*
 * Sends Volley requests that all carry the common device parameters from DeviceParams. The GET
 * variants URL-encode the merged map into the query string, joining with '&' when the URL already
 * has a '?'. The POST variant turns the merged map into a JSON body. Every request gets the shared
 * retry policy and goes onto the application's request queue, so results arrive only through the
 * given listeners.
 */
package com.solvano.math.tmath.util.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.solvano.math.tmath.util.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequests {

    /**
     * One instance is shared by every request built here: a 5000 ms timeout and one retry. With a
     * backoff multiplier of 1.0, Volley adds the timeout to itself before retrying, so the retry
     * waits 10000 ms.
     */
    static RetryPolicy retryPolicy = new DefaultRetryPolicy(5000,
            1, 1.0f);

    public static void getJson(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // The caller's map is changed in place: the common parameters are added to it and remain
        // there after the call, and a common key replaces a caller value under the same key.
        addCommonParams(params);
        // Example: 'path?a=1' becomes 'path?a=1&k=v...', while 'path' becomes 'path?k=v...'.
        if (url.contains("?")) {
            url = url + "&" + buildQuery(params);
        } else {
            url = url + "?" + buildQuery(params);
        }

        JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, listener,
                errorListener);
        request.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The params, with common params added, are sent as the JSON body; HeadersJsonRequest also
     * returns them from getParams().
     */
    public static void postJson(String url, Map<String, String> params, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        Map<String, String> requestParams;
        if (params == null) {
            requestParams = new HashMap<String, String>();
        } else {
            requestParams = params;
        }
        addCommonParams(requestParams);

        JsonObjectRequest request = new HeadersJsonRequest(Method.POST, url, new JSONObject(requestParams), listener,
                errorListener, requestParams);
        request.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    public static void getString(String url, Map<String, String> params, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // A null map is replaced by a new one, so only the common parameters are sent.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        addCommonParams(params);
        if (url.contains("?")) {
            url = url + "&" + buildQuery(params);
        } else {
            url = url + "?" + buildQuery(params);
        }

        StringRequest request = new StringRequest(Method.GET, url, listener, errorListener);
        request.setRetryPolicy(retryPolicy);
        MyApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Joins the entries as key=value pairs separated by '&', in HashMap iteration order. For {a=1,
     * b=x y} the result is 'a=1&b=x+y'.
     */
    static String buildQuery(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        Set<Entry<String, String>> entrySet = params.entrySet();
        for (Entry<String, String> entry : entrySet) {
            builder.append(urlEncode(entry.getKey())).append("=").append(urlEncode(entry.getValue()))
                    .append("&");
        }
        // Drops the trailing '&'. With an empty map the end index is -1 and substring throws
        // StringIndexOutOfBoundsException, which is why callers fill the map through
        // addCommonParams first.
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Builds and fills a new DeviceParams on each call, so device values are read fresh for every
     * request.
     */
    static void addCommonParams(Map<String, String> params) {
        DeviceParams commonParams = new DeviceParams(MyApplication.getInstance());
        commonParams.fillParams();
        params.putAll(commonParams.getParams());
    }

    /**
     * URL-encodes with UTF-8, so 'a b&c' becomes 'a+b%26c'. If the charset were unsupported, the
     * stack trace is printed and the input is returned unchanged.
     */
    static String urlEncode(String s) {
        String result = s;
        try {
            result = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
