package com.solvano.math.tmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvano.math.tmath.activity.WelcomActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void launcherShowsVersionThenMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solvano.math.tmath");
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        assertEquals("1.0.0", ((TextView) welcome.findViewById(R.id.txt_version)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, welcome.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[] {R.id.grand_xx, R.id.grand_cz, R.id.grand_gz, R.id.grand_dx,
                R.id.main_view_my_type, R.id.main_view_my_content, R.id.main_view_my_author}) {
            assertNotNull(main.findViewById(id));
        }
        assertEquals("小学数学", ((TextView) main.findViewById(R.id.grand_xx)).getText().toString());
    }
}
