/*
 * Click handler for the settings screen that passes each click straight to the settings activity's
 * checkForUpdate and keeps no state of its own.
 */
package com.solvano.math.tmath.activity;

import android.view.View;

class UpdateCheckClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    UpdateCheckClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkForUpdate();
    }
}
