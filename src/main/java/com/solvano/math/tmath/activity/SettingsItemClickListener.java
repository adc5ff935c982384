package com.solvano.math.tmath.activity;

import android.view.View;

import com.solvano.math.tmath.util.MarketUtils;

/**
 * Click handler that hands the settings activity to MarketUtils.rateApp and changes nothing
 * else.
 */
class SettingsItemClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MarketUtils.rateApp(activity);
    }
}
