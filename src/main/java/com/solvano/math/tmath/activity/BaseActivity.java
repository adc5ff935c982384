/*
 * Base for the app's screens, holding the intent extra keys they share and three pieces of common
 * behaviour. setupToolbar installs the layout's toolbar as the action bar with an up arrow, and
 * onSupportNavigateUp routes that arrow to the back action. setBookSpecTheme picks a style from
 * the book's id and only takes effect if called before the layout is inflated. Every resume and
 * pause reports a page start and end to the analytics agent, under the concrete class name.
 */
package com.solvano.math.tmath.activity;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.model.BookEnum;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.util.TransitionPairUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_TYPE = "type";

    public static final String EXTRA_BOOK_SPEC = "bookSpec";

    public static final int TYPE_PROGRAMMATICALLY = 0;

    public static final int TYPE_XML = 1;

    /**
     * Needs a layout with a view of id toolbar, so call it after setContentView; the built-in
     * title is hidden, and screens such as ContentWebViewActivity write the book name into their
     * own title view.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    public void transitionTo(Intent i) {
        startActivity(i);

    }

    protected void transitionToActivity(Class clazz, BookSpec bookSpec) {

        startActivity(clazz, TransitionPairUtils.createTransitionPairs(this, true),bookSpec);
    }

    protected void startActivity(Class clazz, Pair<View, String>[] transitionPairs, BookSpec bookSpec) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(EXTRA_BOOK_SPEC,bookSpec);
        startActivity(intent);
    }

    /**
     * 根据bookspec设置activity 的theme
     */
    public void setBookSpecTheme(BookSpec bookSpec){
        // An id that matches none of the four codes leaves the current theme unchanged.
        if(bookSpec.getId() == BookEnum.XIAOXUE.getCode()){
            setTheme(R.style.Xixue_mulu);
        }else if(bookSpec.getId() == BookEnum.CHUZHONG.getCode()){
            setTheme(R.style.ChuZ_mulu);
        }else if(bookSpec.getId() == BookEnum.GAOZHONG.getCode()){
            setTheme(R.style.GaoZ_mulu);
        } else if(bookSpec.getId() == BookEnum.DAXUE.getCode()){
            setTheme(R.style.DaXue_mulu);
        }
    }
    @Override
    protected void onPostResume() {

        try{
            MobclickAgent.onPageStart(getIdentity());   // 手动统计页面("Activity的class名称作为页面称呼")
            MobclickAgent.onResume(this);   // 统计时长
        }catch (Exception e){

        }
        super.onPostResume();
    }

    private String getIdentity() {
        return getClass().getName();
    }

    @Override
    protected void onPause() {
       super.onPause();
        try{
            MobclickAgent.onPageEnd(getIdentity());
            MobclickAgent.onPause(this);
        }catch (Exception e1){}
    }
}
