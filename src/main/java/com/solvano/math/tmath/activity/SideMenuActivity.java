/*
 * Lets the reader pick a place in a book from three tabs: a contents web view, the book's
 * bookmarks and its read records. It reads the book from the bookSpec extra, applies the book's
 * theme before super.onCreate, inflates the layout and builds the pager. Unlike MenuListActivity,
 * it fills both lists once from the bookmark store at creation and does not refresh them on
 * resume. Their SideBookMarkAdapter rows hand the chosen link back to the calling screen as a
 * result and finish, instead of opening a new content screen.
 */
package com.solvano.math.tmath.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.bookmark.SideBookMarkAdapter;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.view.PagerSlidingTabStrip;
import com.solvano.math.tmath.view.ViewPagerAdapter;
import com.solvano.math.tmath.webview.SelectMenuWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏菜单
 */
public class SideMenuActivity extends BaseActivity {

    private SideBookMarkAdapter bookMarkAdapter;

    private SideBookMarkAdapter readRecordAdapter;

    private BookSpec bookSpec;  //当前书籍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取传递参数
        bookSpec = (BookSpec) getIntent().getExtras().getSerializable("bookSpec");
        // Set before super.onCreate and setContentView so the layout is inflated with the book's
        // style.
        setBookSpecTheme(bookSpec);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_menu);
        // 绑定数据
        bindTitle();
        initPagers();
        // Runs after setContentView, which it needs in order to find the toolbar.
        setupToolbar();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(bookSpec.getColor());
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bookSpec.getName());

    }

    private void bindTitle() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bookSpec.getName());

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip_1);
        tabStrip.setSlidingBlockColor(bookSpec.getColor());
    }


    private void initPagers() {
        // SelectMenuWebViewClient, rather than the MenuWebViewClient used by the full contents
        // screen, handles this web view.
        SelectMenuWebViewClient menuWebViewClient = new SelectMenuWebViewClient(this, bookSpec);
        WebView menuWebView = new WebView(this);
        menuWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuWebView.getSettings().setJavaScriptEnabled(true);
        menuWebView.setWebViewClient(menuWebViewClient);
        menuWebView.setWebChromeClient(new SideMenuWebChromeClient(this));
        menuWebViewClient.loadMenu(menuWebView);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager_1);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip_1);
        tabStrip.setSlidingBlockColor(bookSpec.getColor());

        List<View> pageViewList = new ArrayList<>();
        pageViewList.add(menuWebView);

        ListView bookMarkListView = new ListView(this);
        // The adapter wraps the list the store returns instead of starting empty, so the tab shows
        // the bookmarks as they were when the menu opened.
        bookMarkAdapter = new SideBookMarkAdapter(this, MyApplication.getInstance().getBookmarkStore().getBookMarks(bookSpec.getId()), bookSpec, bookMarkListView);
        bookMarkListView.setAdapter(bookMarkAdapter);
        pageViewList.add(bookMarkListView);

        ListView readRecordListView = new ListView(this);
        readRecordAdapter = new SideBookMarkAdapter(this, MyApplication.getInstance().getBookmarkStore().getReadRecords(bookSpec.getId()), bookSpec, readRecordListView);
        readRecordListView.setAdapter(readRecordAdapter);
        pageViewList.add(readRecordListView);

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViewList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

        tabStrip.setViewPager(pager);
    }

}
