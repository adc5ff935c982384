package com.solvano.math.tmath.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;
import com.solvano.math.tmath.activity.ContentWebViewActivity;
import com.solvano.math.tmath.activity.MenuListActivity;
import com.solvano.math.tmath.activity.MenuListActivityTest;
import com.solvano.math.tmath.model.Topic;
import com.solvano.math.tmath.util.MyApplication;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentPageTest {

    public static String shown(WebView webView) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    /**
     * Opens a book from the main screen, taps a link of its menu page as the WebView would, and
     * starts the content page that the tap asks for; waits until its topic is shown.
     */
    public static ContentWebViewActivity openTopic(int bookButton, String link) throws Exception {
        Stubs.start();
        final MenuListActivity menu = MenuListActivityTest.openBook(bookButton);
        Stubs.idleUntil(() -> MenuListActivityTest.menuHtml(menu) != null);
        WebView menuView = MenuListActivityTest.findWebView(menu.findViewById(R.id.viewPager_1));
        shadowOf(menuView).getWebViewClient().shouldOverrideUrlLoading(menuView, link);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ContentWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ContentWebViewActivity content = Robolectric.buildActivity(ContentWebViewActivity.class, intent).setup().get();
        final WebView webView = (WebView) content.findViewById(R.id.content_web_view_cur);
        Stubs.idleUntil(() -> shown(webView) != null);
        return content;
    }

    @Test
    public void aMenuLinkLoadsItsTopicAndATopicForAnotherCategoryIsDropped() throws Exception {
        ContentWebViewActivity content = openTopic(R.id.grand_gz, "http://api.example/math/topic/highschool/gz1-2");
        WebView webView = (WebView) content.findViewById(R.id.content_web_view_cur);
        assertEquals("<h2>函数的概念</h2><p>设 A、B 是非空数集，对 A 中任意 x，B 中都有唯一的 f(x) 与之对应。</p>", shown(webView));
        assertEquals("http://mathserver.example", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("gz1-2", MyApplication.getInstance().getBookmarkStore().getReadRecords(3).get(0).getCateId());
        assertNotEquals(null, MyApplication.getInstance().getDataStore().getTopic(3, "gz1-2"));

        Topic late = new Topic();
        late.setCategoryId("gz1-1");
        late.setContent("<p>late</p>");
        TopicWebViewClient client = (TopicWebViewClient) shadowOf(webView).getWebViewClient();
        new TopicResponseListener(client, new HashMap()).onResponse(late);
        assertEquals("<h2>函数的概念</h2><p>设 A、B 是非空数集，对 A 中任意 x，B 中都有唯一的 f(x) 与之对应。</p>", shown(webView));
    }
}
