/*
 * Positive-button handler for the update dialog. It closes the dialog and records 200 in the
 * owner's shared result. It then starts the APK download with the offered url and version, reusing
 * the owner's activity and silent flag.
 */
package com.solvano.math.tmath.util;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  final UpdateResponseListener owner;
  final String downloadUrl;
  final String version;

  ConfirmClickListener(UpdateResponseListener owner, String downloadUrl, String version) {
    this.owner = owner;
    this.downloadUrl = downloadUrl;
    this.version = version;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.result.set(200);
    UpdateUtils.showDownloadDialog(downloadUrl, version, owner.activity, owner.silent);
  }
}
