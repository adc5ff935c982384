/*
 * Shows the about screen: it inflates its layout, writes the app version name from MyApplication
 * into the version text view, then installs the shared toolbar with an up arrow.
 */
package com.solvano.math.tmath.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.util.MyApplication;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView versionView = (TextView) findViewById(R.id.txt_version);
        versionView.setText(MyApplication.getVersionName());
        setupToolbar();
    }

}
