/*
 * Splash screen: it shows the version, starts fetching a daily quote and posts WelcomeRunnable to
 * run after 2000 ms. launchMain opens MainActivity, passing the quote as the mingyan extra only if
 * one has been stored by then, and finishes the splash.
 */
package com.solvano.math.tmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.solvano.math.tmath.MainActivity;
import com.solvano.math.tmath.R;
import com.solvano.math.tmath.model.MingYan;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.util.http.HttpRequests;

/**
 * 欢迎页面
 */
public class WelcomActivity extends BaseActivity {

    /**
     * Stays null unless a quote is assigned before launch; launchMain then omits the extra.
     */
    MingYan mingYan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        TextView txtVersion = (TextView) findViewById(R.id.txt_version);
        txtVersion.setText(MyApplication.getVersionName());

        loadMingYan();

        new Handler().postDelayed(new WelcomeRunnable(this),2000);
    }

    void loadMingYan(){
        String url = "http://mathserver.example/math/daily/json";
        // The quote arrives through the two listeners passed here, one for the response and one
        // for errors.
        HttpRequests.getJson(url,null,new MingYanResponseListener(this),new WelcomeErrorListener(this));
    }

    final void launchMain(){
        Intent i = new Intent(this, MainActivity.class);
        if (mingYan != null) {
            i.putExtra("mingyan", mingYan);
        }
        startActivity(i);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    Handler handler = new WelcomeHandler(this);
}
