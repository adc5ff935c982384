/*
 * Holds helpers that the other screen tests share and checks how the menu screen loads. openBook
 * clicks a book button and builds MenuListActivity from the intent it started, and findWebView
 * searches a view tree depth-first. menuHtml reads the last HTML loaded into the menu's WebView.
 * The test loads the middle-school menu and checks its HTML and the stored categories and menu. It
 * then takes the network away and expects a new menu screen to show the same HTML.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solvano.math.tmath.MainActivity;
import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;
import com.solvano.math.tmath.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MenuListActivityTest {

    /**
     * Searches depth-first, children in index order, and returns the first WebView found; it
     * returns null when there is none, and also for a null view, since instanceof is false for
     * null.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks a book button on the main screen and starts the menu screen it asks for.
     */
    public static MenuListActivity openBook(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // Robolectric does not start the next activity by itself, so the intent the click started
        // is taken and built into a new activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MenuListActivity.class, intent).setup().get();
    }

    public static String menuHtml(MenuListActivity menu) {
        // Gives null until the WebView has had a loadDataWithBaseURL call, which lets callers poll
        // on it.
        ShadowWebView.LoadDataWithBaseURL loaded =
                shadowOf(findWebView(menu.findViewById(R.id.viewPager_1))).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    @Test
    public void loadsTheMenuCachesItAndServesTheCacheOffline() throws Exception {
        Stubs.start();
        final MenuListActivity menu = openBook(R.id.grand_cz);
        // Waits for both the shown HTML and the stored categories of book 2, since either may come
        // first.
        Stubs.idleUntil(() -> menuHtml(menu) != null
                && MyApplication.getInstance().getDataStore().getCategorys(2) != null);
        String html = menuHtml(menu);
        assertTrue(html, html.contains("http://api.example/math/topic/midschool/cz1-1"));
        // The stored categories map a topic link back to its category id.
        assertEquals("cz2-1", MyApplication.getInstance().getDataStore().getCategorys(2)
                .findByLink("http://api.example/math/topic/midschool/cz2-1").getId());
        assertNotNull(MyApplication.getInstance().getDataStore().getMenuHtml(2, "http://api.example/math/catalog/midschool"));

        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the second screen must take its
        // HTML from what was stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        MenuListActivity offline = Robolectric.buildActivity(MenuListActivity.class, menu.getIntent()).setup().get();
        assertEquals(html, menuHtml(offline));
    }
}
