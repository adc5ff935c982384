/*
 * Negative button of the delete-bookmark dialog: it closes the dialog and leaves the bookmark
 * untouched.
 */
package com.solvano.math.tmath.bookmark;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final BookMarkAdapter adapter;

    CancelDeleteListener(BookMarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
