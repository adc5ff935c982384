/*
 * Serves selected web requests from bundled assets instead of the network. resolveLocalResponse
 * matches the URL by substring against jQuery, Font Awesome, favicon and MathJax names and opens
 * the matching asset. It returns null for anything else, for an asset that fails to open, and for
 * every URL below Honeycomb.
 */
package com.solvano.math.tmath.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceResponse;

import java.io.IOException;

public class WebResourceUtils {

    /**
     * 加载本地资源
     */
    public static WebResourceResponse resolveLocalResponse(Context context, String url) {

        // WebResourceResponse exists only from Honeycomb onward, hence this guard and the
        // TargetApi mark on the MathJax loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Matched by substring, and the first matching branch wins, so woff2 is tested before
            // woff, whose name it contains.
            if (url.contains("jquery-3.1.1")) {
                try {
                    // An IOException is swallowed in every branch and falls through to the null
                    // return.
                    return new WebResourceResponse("text/javascript", "utf-8", context.getAssets().open("scripts/jquery-3.1.1.js"));
                } catch (IOException e) {
                }
            } else if (url.contains("font-awesome.min.css")) {
                try {
                    return new WebResourceResponse("text/css", "utf-8", context.getAssets().open("scripts/font-awesome.min.css"));
                } catch (IOException e) {
                }
            } else if (url.contains("fontawesome-webfont.woff2")) {
                try {
                    return new WebResourceResponse("application/octet-stream", "utf-8", context.getAssets().open("scripts/fontawesome-webfont.woff2"));
                } catch (IOException e) {
                }
            } else if (url.contains("fontawesome-webfont.woff")) {
                try {
                    return new WebResourceResponse("application/octet-stream", "utf-8", context.getAssets().open("scripts/fontawesome-webfont.woff"));
                } catch (IOException e) {
                }
            } else if (url.contains("favicon.ico")) {
                try {
                    return new WebResourceResponse("application/octet-stream", "utf-8", context.getAssets().open("favicon.ico"));
                } catch (IOException e) {
                }
            } else if (url.contains("/MathJax")) {
                try {
                    // Any Exception is caught, not only IOException, so a failure inside the path
                    // slicing also ends as null.
                    return loadMathJaxResponse(context, url);
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    // Maps ".../MathJax/...?query" to the asset path "MathJax/..." without the query string.
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    static WebResourceResponse loadMathJaxResponse(Context context, String url) throws IOException {
        // Adding 1 skips the leading slash. For /lib/MathJax/MathJax.js?config=X, this leaves
        // MathJax/MathJax.js?config=X.
        String result = url.substring(url.indexOf("/MathJax") + 1);
        int pos = result.indexOf("?");
        // A query is cut only when '?' sits after index 0. The example becomes MathJax/MathJax.js,
        // and a path with no '?' is used whole.
        if (pos > 0) {
            result = result.substring(0, pos);
        }
        return new WebResourceResponse("text/javascript", "utf-8", context.getAssets().open(result));
    }
}
