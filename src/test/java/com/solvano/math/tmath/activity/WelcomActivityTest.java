/*
 * Follows app launch. The launcher intent resolves to WelcomActivity, which shows the version,
 * fetches a quote into its mingYan field, and after two seconds starts MainActivity and finishes.
 * The test then builds MainActivity from that intent. It checks the four book buttons' labels and
 * that the quote's content, author and type label appear there.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvano.math.tmath.MainActivity;
import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsVersionThenMainScreenWithTheQuote() throws Exception {
        Stubs.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solvano.math.tmath");
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        final WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        assertEquals("1.0.0", text(welcome, R.id.txt_version));
        // mingYan is set once the quote request returns; the request log then shows the daily JSON
        // endpoint was asked.
        Stubs.idleUntil(() -> welcome.mingYan != null);
        assertTrue(Stubs.read("requests.log").contains("GET mathserver.example/math/daily/json"));

        // Moving the main looper clock on by 2000 ms fires the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("小学数学", text(main, R.id.grand_xx));
        assertEquals("初中数学", text(main, R.id.grand_cz));
        assertEquals("高中数学", text(main, R.id.grand_gz));
        assertEquals("大学数学", text(main, R.id.grand_dx));
        // The quote on the main screen must be the same one the welcome screen fetched.
        assertEquals(welcome.mingYan.getContent(), text(main, R.id.main_view_my_content));
        assertEquals(welcome.mingYan.getAuthor(), text(main, R.id.main_view_my_author));
        assertEquals("名言", text(main, R.id.main_view_my_type));
    }
}
