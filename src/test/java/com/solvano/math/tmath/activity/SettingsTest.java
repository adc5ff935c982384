/*
 * Checks the settings screen and the main screen's back key. Rating opens a market app picked from
 * the installed packages, about shows the version, and the feedback item opens YiJianActity. Two
 * back presses within two seconds finish MainActivity. Each test builds a fresh MainActivity and,
 * where needed, opens SettingsActivity from the intent the settings button started.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solvano.math.tmath.MainActivity;
import com.solvano.math.tmath.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.main_setting).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager so the app sees that package as
     * installed.
     */
    private static void install(SettingsActivity settings, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(settings.getPackageManager()).installPackage(info);
    }

    @Test
    public void rateOpensTheFirstInstalledMarketOfTheList() {
        SettingsActivity settings = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        settings.findViewById(R.id.setting_tx_hao_ping).performClick();
        // With no market installed, tapping rate starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Both markets are installed, yet the one installed second is chosen, so the pick follows
        // the app's own list order and not install order.
        install(settings, "com.huawei.appmarket");
        install(settings, "com.lenovo.leos.appstore");
        settings.findViewById(R.id.setting_tx_hao_ping).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI names the app's own package.
        assertEquals("market://details?id=com.solvano.math.tmath", market.getDataString());
        assertEquals("com.lenovo.leos.appstore", market.getPackage());
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackOpens() {
        SettingsActivity settings = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        settings.findViewById(R.id.setting_tx_about_us).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("1.0.0", ((TextView) aboutUs.findViewById(R.id.txt_version)).getText().toString());

        settings.findViewById(R.id.setting_tx_proposal).performClick();
        assertEquals(YiJianActity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends a full down and up pair, as a real key press does.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Sleeping 2.1 s lets the first press's two-second window run out, so the next press
        // counts as a first press again; the toast record is reset so that new toast is checked on
        // its own.
        Thread.sleep(2100);
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This third press comes right after the second, inside its window, so the activity
        // finishes.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
