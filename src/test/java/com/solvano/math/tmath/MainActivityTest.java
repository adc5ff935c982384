/*
 * Runs MainActivity in Robolectric against the stub server and waits until the main content text
 * is filled, then checks the daily request that the server logged. The first test also gives
 * DailyQuoteListener a reply holding only type and content and expects the shown text to stay the
 * same. The second test checks that the last logged daily request carries the device and app
 * params, rebuilding udid from the Android ID.
 */
package com.solvano.math.tmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.TextView;

import com.solvano.math.tmath.hash.HashUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private TextView content;

    @Before
    public void startMain() throws Exception {
        Stubs.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = (TextView) main.findViewById(R.id.main_view_my_content);
        // Without this wait, the content would still be empty when the tests read it.
        Stubs.idleUntil(() -> content.length() > 0);
    }

    @Test
    public void fetchesTheQuoteAndIgnoresAPartialOne() throws Exception {
        assertTrue(Stubs.read("requests.log").contains("GET api.example/math/daily/json?"));
        String shown = content.getText().toString();
        new DailyQuoteListener(main).onResponse(new JSONObject("{\"type\":\"名言\",\"content\":\"半句\"}"));
        assertEquals(shown, content.getText().toString());
    }

    @Test
    public void requestsCarryTheDeviceParams() throws Exception {
        String line = null;
        // The loop keeps the last match, so when several requests are logged the newest one is
        // checked.
        for (String l : Stubs.read("requests.log").split("\n")) {
            if (l.startsWith("GET api.example/math/daily/json?")) {
                line = l;
            }
        }
        String androidId = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The expected value rebuilds AppInfo.getUdid, including its empty-string fallback for a
        // null Android ID.
        assertTrue(line, line.contains("udid=" + HashUtils.sha1Hex(androidId == null ? "" : androidId)));
        assertTrue(line, line.contains("pkn=com.solvano.math.tmath"));
        assertTrue(line, line.contains("av=1.0.0"));
        assertTrue(line, line.contains("vid=1.0.0"));
        assertTrue(line, line.contains("o=Android"));
        assertTrue(line, line.contains("w_dp="));
    }
}
