/*
 * Checks, under Robolectric, which analytics calls the screens make. RecordingAgent takes the
 * place of the static MobclickAgent methods and adds one string per call to a shared list. The
 * single test opens a book from the main screen, waits for the menu event, pauses the menu screen
 * and compares the whole list in order. The instrumentedPackages setting is what lets the shadow
 * apply to a class outside the Android SDK.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.RecordingAgent.class, instrumentedPackages = "com.umeng.analytics")
public class AnalyticsTest {

    /**
     * Records what reaches MobclickAgent.
     */
    @Implements(value = MobclickAgent.class, isInAndroidSdk = false)
    public static class RecordingAgent {
        /**
         * All four shadow methods add to this one static list, so the test clears it before acting
         * to compare only its own calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onPageStart(String page) {
            calls.add("pageStart " + page);
        }

        @Implementation
        protected static void onResume(Context context) {
            // Only the simple class name is kept here, so entries read "resume MainActivity",
            // while onPageStart entries carry the full class name passed as the page.
            calls.add("resume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("pause " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onEvent(Context context, String event, Map<String, String> params) {
            calls.add("event " + event + " " + params);
        }
    }

    @Test
    public void pageStartsResumesPausesAndEventsReachMobclickAgent() throws Exception {
        Stubs.start();
        RecordingAgent.calls.clear();
        MenuListActivity menu = MenuListActivityTest.openBook(R.id.grand_xx);
        // The event arrives only after openBook has returned, so the test waits for that exact
        // string; the params map prints as {bookId=1}.
        Stubs.idleUntil(() -> RecordingAgent.calls.contains("event HTTP_MENU_GET_FINAL_SUC {bookId=1}"));
        // Calling onPause by hand adds the final entry; MainActivity is never paused in this test,
        // so no pause entry for it is expected.
        menu.onPause();
        assertEquals(Arrays.asList(
                "pageStart com.solvano.math.tmath.MainActivity", "resume MainActivity",
                "pageStart com.solvano.math.tmath.activity.MenuListActivity", "resume MenuListActivity",
                "event HTTP_MENU_GET_FINAL_SUC {bookId=1}", "pause MenuListActivity"), RecordingAgent.calls);
    }
}
