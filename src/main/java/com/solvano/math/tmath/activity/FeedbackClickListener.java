/*
 * Click handler for the settings screen that opens the feedback form, YiJianActity, through the
 * settings activity's transitionTo instead of starting it directly.
 */
package com.solvano.math.tmath.activity;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,YiJianActity.class);
        activity.transitionTo(intent);
    }
}
