/*
 * Shows one topic of a book in a web view and lets the reader bookmark it. onCreate reads the
 * book, the topic link and an optional category list from the intent, then creates the web view
 * helper. With a category list, the link's category is resolved and loaded at once; without one,
 * the list is fetched through ContentLoader and handed to CategorysResponseListener.
 * refreshCategoryState is the path that records a read and loads a topic, and onActivityResult
 * reuses it when a returned result carries a selectedUrl.
 */
package com.solvano.math.tmath.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Categorys;
import com.solvano.math.tmath.util.ContentLoader;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.webview.TopicWebViewClient;

/**
 * 显示内容的webView
 */
public class ContentWebViewActivity extends BaseActivity {

    /**
     * Link of the topic to open, taken from the REQURL extra and matched against the category list
     * to find the category.
     */
    String url; // 请求url datalink

    /**
     * Null when the intent has no categorys extra, as with the intent OpenBookMarkListener builds;
     * refreshCategoryState does nothing while it is null.
     */
    Categorys categories;
    Category category;
    BookSpec bookSpec;

    private WebView webView;
    private TopicWebViewClient webHelper;    // 内容webview辅助类

    private ImageView menuButton;   // 右上的菜单按钮

    private Toolbar toolbar;

    private double zoomMin = 0.0, zoomMax = 1.0;    // 缩放的大小

    private int fontSize = 110; // 当前字体大小

    private int pageIndex = 0;  // 当前页的index

    private int scrollY = 0;    // 当前滑动


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it inflates the layout and reads bookSpec, and both setupToolbar and
        // initWebView rely on them.
        readIntentExtras();
        setupToolbar();
        initWebView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(bookSpec.getColor());
        setupViews();

        bindMenuButton();

    }

    private void bindMenuButton() {
        menuButton = (ImageView) findViewById(R.id.menu_plus);
        menuButton.setOnClickListener(new PopupMenuClickListener(this));
    }

    /**
     * 弹出popwindow
     */
    final void showPopupWindow() {
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.book_content_popup_window, null);
        // A new focusable popup is built on every menu tap; the two bookmark listeners receive it
        // so they can close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View flBookmark = contentView.findViewById(R.id.popup_layout_bookmark);
        View flBookmarkJian = contentView.findViewById(R.id.popup_layout_bookmark_jian);

        flBookmark.setOnClickListener(new AddBookMarkClickListener(this, popupWindow));
        flBookmarkJian.setOnClickListener(new CancelBookmarkListener(this, popupWindow));

        // 判断是否已经加入书签
        if (category != null) {
            // Exactly one of add and remove is shown, chosen by whether the store already holds
            // this book and category pair.
            boolean containBookMark = MyApplication.getInstance().getBookmarkStore().containsBookMark(bookSpec.getId(), category.getId());
            if (containBookMark) {
                flBookmark.setVisibility(View.GONE);
                flBookmarkJian.setVisibility(View.VISIBLE);
            } else {
                flBookmark.setVisibility(View.VISIBLE);
                flBookmarkJian.setVisibility(View.GONE);
            }
        } else {
            flBookmark.setVisibility(View.GONE);
            flBookmarkJian.setVisibility(View.GONE);
        }


        View layoutMenu = contentView.findViewById(R.id.popup_layout_menu);
        layoutMenu.setOnClickListener(new OpenSideMenuListener(this, popupWindow));


        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(menuButton);
    }


    private void readIntentExtras() {
        setContentView(R.layout.activity_content_web_view);
        bookSpec = (BookSpec) getIntent().getExtras().get(BaseActivity.EXTRA_BOOK_SPEC);
        url = (String) getIntent().getExtras().get("REQURL");

        categories = (Categorys) getIntent().getExtras().get("categorys");


    }

    /**
     * 初始化webView配置
     */
    private void initWebView() {
        // 获取webView
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.content_web_view_cur);

        webHelper = new TopicWebViewClient(webView, bookSpec, this, progressBar);
        webHelper.setLoading(true);

        // Example: opened from a bookmark, the intent has REQURL and bookSpec but no categorys, so
        // the else branch fetches the list using the book's id and category url.
        if (categories != null) {
            category = categories.findByLink(url);
            refreshCategoryState(2);
        } else {
            ContentLoader contentLoader = new ContentLoader();
            contentLoader.loadCategorys(bookSpec.getId(), bookSpec.getCategoryUrl(), new CategorysResponseListener (this));
        }


    }


    /**
     * Direction 2 is the value both callers here pass: it records a read for the book and
     * category, then loads the topic; 1 and 3 only look up the following or preceding category.
     * Nothing happens unless both category and the list are set.
     */
    final void refreshCategoryState(int direction) {

        if (category != null && categories != null) {

            webHelper.setLoading(true);
            if (direction == 2) { // 保存阅读状态
                MyApplication.getInstance().getBookmarkStore().addReadRecord(bookSpec.getId(), category.getId());
                webHelper.loadTopic(category);  // 加载内容
            }

            Category nextCategory = null;
            if ((direction == 1 || direction == 2)) {
                nextCategory = categories.getNext(category);
                if (nextCategory != null) {

                }
            }
            Category preCategory = null;
            if ((direction == 3 || direction == 2)) {
                preCategory = categories.getPrevious(category);
                if (preCategory != null) {

                }
            }


        }
    }


    @Override
    public void setupToolbar() {
        super.setupToolbar();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(bookSpec.getColor());

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(bookSpec.getName());
    }

    private void setupViews() {
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the RESULT_CANCELED result that SideBookMarkClickListener
        // sends with its selectedUrl extra is still handled; a link not found in the list leaves
        // the current topic in place.
        if (data != null && data.hasExtra("selectedUrl")) {
            String selectedUrl = data.getStringExtra("selectedUrl");
            if (!TextUtils.isEmpty(selectedUrl)) {
                Category category = categories.findByLink(selectedUrl);
                if (category != null) {
                    this.category = category;
                    refreshCategoryState(2);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the bookmark store out and flushes the data caches whenever the system saves this
        // screen's state.
        MyApplication.getInstance().getDataStore().flushCaches();
        MyApplication.getInstance().getBookmarkStore().persist();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }
}
