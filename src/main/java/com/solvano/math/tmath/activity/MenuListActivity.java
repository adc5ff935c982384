/*
 * Shows a book's contents screen as three swipeable tabs: a web view with the table of contents,
 * the book's bookmarks, and its read records. The book comes from the bookSpec extra and its theme
 * is set before super.onCreate; after that the layout is inflated, titled and coloured, and the
 * pager is built. The two list adapters start empty and are refilled from the bookmark store on
 * every resume, so entries added or removed on other screens appear when the user returns. Tapping
 * a list entry opens the topic through BookMarkAdapter's default click handler.
 */
package com.solvano.math.tmath.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.bookmark.BookMarkAdapter;
import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.view.PagerSlidingTabStrip;
import com.solvano.math.tmath.view.ViewPagerAdapter;
import com.solvano.math.tmath.webview.MenuWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表页面
 */
public class MenuListActivity extends BaseActivity {

    private Toolbar toolbar;

    private BookMarkAdapter bookMarkAdapter;   // 总的书签adapter

    /**
     * Backs the third tab and holds read records, shown with the same row layout as bookmarks.
     */
    private BookMarkAdapter readRecordAdapter;

    private BookSpec bookSpec;  //当前书籍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取传递的参数

        bookSpec = (BookSpec) getIntent().getExtras().getSerializable("bookSpec");
        // The theme has to be applied before super.onCreate and setContentView so that the
        // inflated views use the book's style.
        setBookSpecTheme(bookSpec);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        bindData();
        setupToolbarColor(); //设置toolbar的color
        setupLayout();
        setupToolbar();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        Log.e(MenuListActivity.class.getSimpleName(),"bindData");
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bookSpec.getName());

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip_1);
        tabStrip.setSlidingBlockColor(bookSpec.getColor());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * 设置toolbar为对应书籍的颜色
     */
    private void setupToolbarColor() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(bookSpec.getColor());
        // A single state set of length zero matches every view state, so the tint is the book
        // colour whatever state the toolbar is in.
        ColorStateList csl = new ColorStateList(
                new int[][] {new int[0]},
                new int[] {bookSpec.getColor()}
        );
        ViewCompat.setBackgroundTintList(toolbar, csl);
    }

    /**
     * 初始化布局
     */
    private void setupLayout() {
        Log.e(MenuListActivity.class.getSimpleName(),"setupLayout start");
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The web view is created in code rather than found in the layout;
        // MenuWebViewClient.loadMenu loads the contents page into it.
        WebView  menuWebView = new WebView(this);
        menuWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MenuWebViewClient menuWebViewClient = new MenuWebViewClient(this, bookSpec);
        // 开启javaScript支持
        menuWebView.getSettings().setJavaScriptEnabled(true);
        menuWebView.setWebViewClient(menuWebViewClient);
        menuWebView.setWebChromeClient(new MenuWebChromeClient(this));
        Log.e(MenuListActivity.class.getSimpleName(),"loadUrl start");
        menuWebViewClient.loadMenu(menuWebView);
        Log.e(MenuListActivity.class.getSimpleName(),"loadUrl end");

        ViewPager pager = (ViewPager) findViewById(R.id.viewPager_1);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip_1);

        // Insertion order fixes the tab order: 0 contents, 1 bookmarks, 2 read records;
        // setCurrentItem(0) opens on the contents.
        List<View> pageViewList = new ArrayList<>();
        pageViewList.add(menuWebView);

        ListView bookMarkListView = new ListView(this);
        bookMarkAdapter = new BookMarkAdapter(this, new ArrayList<BookMark>(), bookSpec, bookMarkListView);
        bookMarkListView.setAdapter(bookMarkAdapter);
        pageViewList.add(bookMarkListView);

        ListView readRecordListView = new ListView(this);
        readRecordAdapter = new BookMarkAdapter(this, new ArrayList<BookMark>(), bookSpec, readRecordListView);
        readRecordListView.setAdapter(readRecordAdapter);
        pageViewList.add(readRecordListView);

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViewList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        tabStrip.setDisableTensileSlidingBlock(true);
        tabStrip.setViewPager(pager);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the bookmark store and flushes the data caches when the system saves this screen's
        // state.
        MyApplication.getInstance().getBookmarkStore().persist();
        MyApplication.getInstance().getDataStore().flushCaches();
    }

    @Override
    protected void onPostResume() {
        Log.e(MenuListActivity.class.getSimpleName(),"onPostResume start");
        // Clearing first stops each resume from duplicating entries; a null or empty list from the
        // store leaves the tab empty.
        bookMarkAdapter.clear();
        List<BookMark> bookMarkList = MyApplication.getInstance().getBookmarkStore().getBookMarks(bookSpec.getId());

        if (bookMarkList != null && !bookMarkList.isEmpty()) {

            for (BookMark bookMark : bookMarkList) {
                bookMarkAdapter.add(bookMark);
            }
        }
        bookMarkAdapter.notifyDataSetChanged();


        readRecordAdapter.clear();
        List<BookMark> readRecordList = MyApplication.getInstance().getBookmarkStore().getReadRecords(bookSpec.getId());
        // 刷新第二个页面
        if (readRecordList != null && !readRecordList.isEmpty()) {

            for (BookMark bookMark : readRecordList) {
                readRecordAdapter.add(bookMark);
            }
        }
        readRecordAdapter.notifyDataSetChanged();
        Log.e(MenuListActivity.class.getSimpleName(),"onPostResume end");
        // super.onPostResume comes last, so BaseActivity reports the analytics page start only
        // after both lists are filled.
        super.onPostResume();

    }
}
