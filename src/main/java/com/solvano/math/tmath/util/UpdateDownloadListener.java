/*
 * Drives the update progress dialog from download callbacks. Progress updates the bar and a
 * megabyte message. An error logs, shows a toast and closes the dialog. A finished file closes the
 * dialog and starts installation.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.solvano.math.tmath.util.download.DownloadListener;

import java.io.File;

final class UpdateDownloadListener implements DownloadListener {
  final ProgressDialog dialog;
  final Activity activity;

  UpdateDownloadListener(ProgressDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onProgress(long current, long total, boolean finished) {
    // A total of 0 leaves the dialog untouched, since no percentage can be formed.
    if (total != 0) {
      // Float arithmetic gives the percentage directly; for example, 5,242,880 of 10,485,760 bytes
      // gives 50, shown as 5.00MB / 10.00MB.
      int percent = (int) (100F * current / total);
      dialog.setProgress(percent);
      String message = "已下载:" + UpdateUtils.formatMegabytes(current) + "MB / " + UpdateUtils.formatMegabytes(total) + "MB";
      dialog.setMessage(message);

      if (percent == 100) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public void onError(int errCode, String errMsg) {
    Log.e("Settings", "errCode:" + errCode + ", errmsg:" + errMsg);
    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }

  @Override
  public void onFinish(File file) {
    dialog.dismiss();
    UpdateUtils.installApk(file, activity);
  }
}
