/*
 * Update and connectivity helpers. checkUpdate asks the update server whether a newer version
 * exists and passes the reply to UpdateResponseListener or UpdateErrorListener, which share one
 * result counter. Confirming the update leads to showDownloadDialog, whose DownloadTask reports to
 * UpdateDownloadListener, and a finished file goes to installApk. formatMegabytes supplies the
 * sizes shown in the progress message.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.util.download.DownloadTask;
import com.solvano.math.tmath.util.http.HttpRequests;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateUtils {


    /**
     * Uses the application instance, so it works only after MyApplication.onCreate has run.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected(MyApplication.getInstance());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        return ni != null && ni.isConnected();
    }

    public static void checkUpdate(final Activity activity, final boolean silent) {
        // Starts at 0; the handlers overwrite it with 201, -1, 500, 100 or 200 depending on the
        // outcome.
        final AtomicInteger result = new AtomicInteger(0);

        final String url = "https://updates.example/math/appupdate?version=" + MyApplication.getVersionName();

        HttpRequests.getJson(url, null,
                new UpdateResponseListener(silent, activity, result),
                new UpdateErrorListener(result, silent, activity));
    }

    // 安装APK
    public static void installApk(File file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Sets mode 644 on the downloaded file before handing it to the installer. The process
            // is started but not awaited, and a failure to start it is only logged.
            String[] args = {"chmod", "644", file.toString()};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            processBuilder.start();
        } catch (IOException e) {
            Log.d("Settings", "chmod", e);
        }
        // A file Uri with the APK MIME type; FLAG_ACTIVITY_NEW_TASK starts the installer as a
        // separate task.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // 下载apk的对话框
    static void showDownloadDialog(String url, String version, Activity activity, boolean silent) {
        final ProgressDialog progress = new ProgressDialog(activity);

        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back cancels the dialog, and the cancel listener set after show then stops the download;
        // touches outside the dialog are ignored.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        progress.setIcon(R.drawable.logo32);
        progress.setTitle("更新版本");
        progress.setMax(100);
        progress.setMessage("");

        DownloadTask downloader = new DownloadTask(activity, url, version, true, new UpdateDownloadListener(progress, activity));

        downloader.start();

        progress.show();
        progress.setOnCancelListener(new DownloadCancelListener(downloader, activity));
    }

    final static NumberFormat FORMAT = new DecimalFormat("0.00");

    static String formatMegabytes(long bytes) {
        // Converts bytes to MiB with two decimals; for example, 1,572,864 bytes gives 1.50.
        return FORMAT.format(1.0F * bytes / 1024 / 1024);
    }
}
