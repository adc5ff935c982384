/*
 * Network-failure handler for the update check. It records 500 in the shared result and, unless
 * the check is silent, shows a network-error toast.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.atomic.AtomicInteger;

final class UpdateErrorListener implements Response.ErrorListener {
  final AtomicInteger result;
  final boolean silent;
  final Activity activity;

  UpdateErrorListener(AtomicInteger result, boolean silent, Activity activity) {
    this.result = result;
    this.silent = silent;
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // 500 sits alongside the 100, 200, 201 and -1 written by the other update handlers.
    result.set(500);
    if (!silent) {
      Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
  }
}
