/*
 * Covers the popup behind the content screen's plus button. Its add and remove items toggle the
 * bookmark for the shown category, and its menu item starts SideMenuActivity for a result. Picking
 * a link or a bookmark in that side menu loads that category back into the content page. popupItem
 * opens the popup again on each call, so every step sees the items as the previous action left
 * them. The last test opens a link that matches no category and expects both bookmark items
 * hidden.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.webview.ContentPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentPopupTest {

    /**
     * Clicks the plus button and returns the item with the given id from the newest popup,
     * asserting first that the popup is showing, so a click that fails to open it fails here.
     */
    private static View popupItem(ContentWebViewActivity content, int id) {
        content.findViewById(R.id.menu_plus).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void thePopupAddsAndRemovesTheBookmarkAndOpensTheSideMenu() throws Exception {
        ContentWebViewActivity content = ContentPageTest.openTopic(R.id.grand_dx, "http://api.example/math/topic/college/dx1-1");
        MyApplication.BookmarkStore store = MyApplication.getInstance().getBookmarkStore();

        // With no bookmark yet, only the add item is offered and the remove item is GONE.
        assertEquals(View.GONE, popupItem(content, R.id.popup_layout_bookmark_jian).getVisibility());
        popupItem(content, R.id.popup_layout_bookmark).performClick();
        assertEquals("书签添加成功", ShadowToast.getTextOfLatestToast());
        // The store is keyed by book 4 for the college button and by category id dx1-1, the last
        // segment of the topic URL.
        assertTrue(store.containsBookMark(4, "dx1-1"));

        // After adding, the items swap: add is hidden and remove is offered.
        assertEquals(View.GONE, popupItem(content, R.id.popup_layout_bookmark).getVisibility());
        popupItem(content, R.id.popup_layout_bookmark_jian).performClick();
        assertEquals("书签取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(store.containsBookMark(4, "dx1-1"));

        popupItem(content, R.id.popup_layout_menu).performClick();
        // The side menu is started for a result, with request code 0.
        ShadowActivity.IntentForResult side = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(SideMenuActivity.class.getName(), side.intent.getComponent().getClassName());
        assertEquals(0, side.requestCode);
    }

    @Test
    public void aSideMenuLinkOrBookmarkBringsTheContentPageToThatCategory() throws Exception {
        ContentWebViewActivity content = ContentPageTest.openTopic(R.id.grand_dx, "http://api.example/math/topic/college/dx1-1");
        WebView page = (WebView) content.findViewById(R.id.content_web_view_cur);
        // Adds a bookmark first so the side menu's bookmark list has a row to click.
        MyApplication.getInstance().getBookmarkStore().addBookMark(4, "dx2-1");

        popupItem(content, R.id.popup_layout_menu).performClick();
        Intent open = shadowOf(content).getNextStartedActivityForResult().intent;
        SideMenuActivity side = Robolectric.buildActivity(SideMenuActivity.class, open).setup().get();
        WebView menu = MenuListActivityTest.findWebView(side.findViewById(R.id.viewPager_1));
        // Simulates the side menu's WebView following a link; the test expects the activity to
        // finish with a result rather than load the link itself.
        shadowOf(menu).getWebViewClient().shouldOverrideUrlLoading(menu, "http://api.example/math/topic/college/dx1-2");
        assertTrue(side.isFinishing());
        // The two activities are built apart, so the side menu's result intent is handed back to
        // the content screen by hand, with RESULT_CANCELED as the code.
        shadowOf(content).receiveResult(open, Activity.RESULT_CANCELED, shadowOf(side).getResultIntent());
        // Waits until the content WebView shows text from the dx1-2 page.
        Stubs.idleUntil(() -> ContentPageTest.shown(page).contains("函数的连续性"));
        assertTrue(ContentPageTest.shown(page).contains("函数的连续性"));

        SideMenuActivity again = Robolectric.buildActivity(SideMenuActivity.class, open).setup().get();
        // Child 1 of the side menu's pager is the bookmark list, whose first row is dx2-1.
        ListView bookmarks = (ListView) ((ViewGroup) again.findViewById(R.id.viewPager_1)).getChildAt(1);
        bookmarks.getAdapter().getView(0, null, bookmarks).performClick();
        shadowOf(content).receiveResult(open, Activity.RESULT_CANCELED, shadowOf(again).getResultIntent());
        Stubs.idleUntil(() -> ContentPageTest.shown(page).contains("导数的定义"));
        assertTrue(ContentPageTest.shown(page).contains("导数的定义"));
        // Opening dx2-1 from a bookmark also makes it the newest read record of book 4.
        assertEquals("dx2-1", MyApplication.getInstance().getBookmarkStore().getReadRecords(4).get(0).getCateId());
    }

    @Test
    public void aPageThatNoCategoryHasOffersNoBookmarkEntries() throws Exception {
        Stubs.start();
        final MenuListActivity menu = MenuListActivityTest.openBook(R.id.grand_dx);
        Stubs.idleUntil(() -> MenuListActivityTest.menuHtml(menu) != null);
        WebView menuView = MenuListActivityTest.findWebView(menu.findViewById(R.id.viewPager_1));
        // The link ends in "none" and matches no category, so the content screen opened from it
        // has no category to bookmark.
        shadowOf(menuView).getWebViewClient().shouldOverrideUrlLoading(menuView, "http://api.example/math/topic/college/none");
        ContentWebViewActivity content = Robolectric.buildActivity(ContentWebViewActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, popupItem(content, R.id.popup_layout_bookmark).getVisibility());
        assertEquals(View.GONE, popupItem(content, R.id.popup_layout_bookmark_jian).getVisibility());
    }
}
