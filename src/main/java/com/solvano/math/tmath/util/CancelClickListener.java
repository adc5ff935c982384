/*
 * Negative-button handler for the update dialog: it records 100 in the owner's shared update
 * result and closes the dialog.
 */
package com.solvano.math.tmath.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final UpdateResponseListener owner;

  CancelClickListener(UpdateResponseListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.result.set(100);
    dialog.dismiss();
  }
}
