package com.solvano.math.tmath.activity;

import android.view.View;

import com.solvano.math.tmath.util.MarketUtils;

/**
 * Click handler that hands the settings activity to MarketUtils.rateApp and changes nothing
 * else.
 */
class RateAppClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    RateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MarketUtils.rateApp(activity);
    }
}
