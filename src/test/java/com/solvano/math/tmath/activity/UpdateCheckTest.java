/*
 * Checks the update flow from the settings screen. When the installed version already equals the
 * offered one, only a toast appears; otherwise a dialog offers version 1.1.0. Confirming downloads
 * the package under a progress dialog and then starts an install intent. Cancelling the progress
 * dialog stops the download and leaves no file. Each test builds SettingsActivity after starting
 * the stubs, and confirmOffer drives the steps up to the download.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private SettingsActivity settings;

    @Before
    public void openSettings() throws Exception {
        Stubs.start();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Taps the update item and waits for the dialog that offers version 1.1.0.
     */
    private void confirmOffer() throws Exception {
        settings.findViewById(R.id.settings_tx_update_check).performClick();
        Stubs.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新版本:1.1.0", shadowOf(offer).getTitle().toString());
        assertEquals("新增阅读记录，修复了若干问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the progress dialog exists
        // when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLatestVersionOnlyToasts() throws Exception {
        // Makes the installed version name 1.1.0 so the check finds nothing newer.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "1.1.0";
        settings.findViewById(R.id.settings_tx_update_check).performClick();
        Stubs.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的版本已经是最新版本", ShadowToast.getTextOfLatestToast());
        // In that case no offer dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmDownloadsWithProgressThenAsksToInstall() throws Exception {
        confirmOffer();
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls with peek so the install intent stays queued for the next line to take.
        Stubs.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        // The package is saved in the app's files dir as tmath-1.1.0.apk and must be 524288 bytes,
        // that is 512 KiB.
        assertEquals(new File(settings.getFilesDir(), "tmath-1.1.0.apk"), file);
        assertEquals(524288, file.length());
        // Progress ends at 100 and the dialog is closed once the download is done.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        confirmOffer();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.cancel();
        // Idling lets the cancel handling run and show its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // Waits a second and idles again, so a download that kept going would have time to finish
        // and start the install, which the next asserts rule out.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(settings).peekNextStartedActivity());
        assertFalse(new File(settings.getFilesDir(), "tmath-1.1.0.apk").exists());
    }
}
