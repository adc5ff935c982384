package com.solvano.math.tmath.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.activity.MenuListActivity;
import com.solvano.math.tmath.activity.MenuListActivityTest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebResourceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theMenuWebViewGetsScriptsStylesFontsAndMathJaxFromTheAssets() throws Exception {
        MenuListActivity menu = MenuListActivityTest.openBook(R.id.grand_xx);
        WebView view = MenuListActivityTest.findWebView(menu.findViewById(R.id.viewPager_1));
        WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        String[][] cases = {
                {"http://cdn.example/jquery-3.1.1.min.js", "scripts/jquery-3.1.1.js", "text/javascript"},
                {"http://cdn.example/css/font-awesome.min.css", "scripts/font-awesome.min.css", "text/css"},
                {"http://cdn.example/fonts/fontawesome-webfont.woff2?v=4.7.0", "scripts/fontawesome-webfont.woff2", "application/octet-stream"},
                {"http://cdn.example/fonts/fontawesome-webfont.woff?v=4.7.0", "scripts/fontawesome-webfont.woff", "application/octet-stream"},
                {"http://mathserver.example/favicon.ico", "favicon.ico", "application/octet-stream"},
                {"http://cdn.example/MathJax/MathJax.js?config=TeX-AMS_HTML", "MathJax/MathJax.js", "text/javascript"},
                {"http://cdn.example/MathJax/jax/input/TeX/config.js", "MathJax/jax/input/TeX/config.js", "text/javascript"},
        };
        for (String[] c : cases) {
            WebResourceResponse response = client.shouldInterceptRequest(view, request(c[0]));
            assertEquals(c[0], c[2], response.getMimeType());
            assertArrayEquals(c[0], bytes(context.getAssets().open(c[1])), bytes(response.getData()));
        }
    }

    @Test
    public void unknownOrMissingResourcesAreLeftToTheWebView() {
        assertNull(WebResourceUtils.resolveLocalResponse(context, "http://cdn.example/MathJax/nothing.js?v=1"));
        assertNull(WebResourceUtils.resolveLocalResponse(context, "http://cdn.example/jquery-2.2.4.js"));
        assertNull(WebResourceUtils.resolveLocalResponse(context, "http://api.example/math/topic/college/dx1-1"));
    }
}
