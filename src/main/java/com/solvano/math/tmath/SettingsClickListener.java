/*
 * Opens SettingsActivity from the main screen's settings button, passing the intent to the
 * activity's transitionTo rather than calling startActivity directly.
 */
package com.solvano.math.tmath;

import android.content.Intent;
import android.view.View;

import com.solvano.math.tmath.activity.SettingsActivity;

/**
 * 设置项监听器
 */
class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingsClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent goSettings = new Intent(activity, SettingsActivity.class);
        activity.transitionTo(goSettings);
    }
}
