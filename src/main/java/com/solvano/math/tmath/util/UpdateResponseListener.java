/*
 * Handles the update-check reply. When needupdate is "yes" and the detail carries a download url,
 * it shows a confirm dialog titled with the version and using the remark as its message; the two
 * buttons record 200 or 100 in the shared result. Otherwise it records -1 for a missing url or 201
 * for no update. The silent flag suppresses only toasts, not the dialog.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

final class UpdateResponseListener implements Response.Listener<JSONObject> {

  final boolean silent;
  final Activity activity;
  final AtomicInteger result;

  UpdateResponseListener(boolean silent, Activity activity, AtomicInteger result) {
    this.silent = silent;
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void onResponse(final JSONObject response) {
    if (StringUtils.isEqual("yes", response.optString("needupdate"))) {
      final String downloadUrl;
      final String ver;
      String dialogTitle = "更新版本";
      String message = "";
      // A missing detail object leaves url and version null, which the check below treats as no
      // url. An absent url key gives an empty string from optString.
      JSONObject detail = response.optJSONObject("detail");
      if (detail != null) {
        downloadUrl = detail.optString("url");
        ver = detail.optString("ver");
        dialogTitle += (":" + ver);
        message += detail.optString("remark");
      } else {
        downloadUrl = null;
        ver = null;
      }

      if (StringUtils.isEmpty(downloadUrl)) {
        if (!silent) {
          Toast.makeText(activity, "错误", Toast.LENGTH_SHORT).show();
        }
        result.set(-1);
      } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(dialogTitle);
        builder.setMessage(message);
        // The button listeners read result, activity and silent back from this instance.
        builder.setPositiveButton("确认", new ConfirmClickListener(this, downloadUrl, ver));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.show();
      }
    } else {
      result.set(201);
      if (!silent) {
        Toast.makeText(activity, "您的版本已经是最新版本", Toast.LENGTH_SHORT).show();
      }
    }
  }

}
