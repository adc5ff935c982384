package com.solvano.math.tmath.activity;

import android.view.View;

/**
 * Click handler that only starts the settings activity's update check.
 */
class SettingsActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkForUpdate();
    }
}
