/*
 * Cancel handler for the download progress dialog. When the user backs out, it stops the running
 * DownloadTask and shows a short toast saying the download was cancelled.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.solvano.math.tmath.util.download.DownloadTask;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
  final DownloadTask downloader;
  final Activity activity;

  DownloadCancelListener(DownloadTask downloader, Activity activity) {
    this.downloader = downloader;
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    downloader.cancel();
    Toast.makeText(activity, "已取消", Toast.LENGTH_SHORT).show();
  }
}
