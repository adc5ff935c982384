/*
 * Settings screen. After inflating the layout and setting up the toolbar, it attaches a click
 * listener to each of four entries: feedback, rating, update check and the about page.
 * checkForUpdate runs UpdateUtils' update check against this activity.
 */
package com.solvano.math.tmath.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.util.UpdateUtils;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Called after setContentView because it looks up the toolbar in the inflated layout.
        setupToolbar();
        //意见反馈
        TextView txYiJian = (TextView) findViewById(R.id.setting_tx_proposal);
        //去好评
        TextView txHaoPing = (TextView) findViewById(R.id.setting_tx_hao_ping);
        //版本更新
        TextView txUpdate = (TextView) findViewById(R.id.settings_tx_update_check);
        //关于我们
        TextView txAboutUs = (TextView) findViewById(R.id.setting_tx_about_us);

        txHaoPing.setOnClickListener(new RateAppClickListener(this));

        txUpdate.setOnClickListener(new UpdateCheckClickListener(this));


        txAboutUs.setOnClickListener(new AboutUsClickListener(this));


        txYiJian.setOnClickListener(new FeedbackClickListener(this));

    }

    final void checkForUpdate() {
        UpdateUtils.checkUpdate(this, false);
    }
}
