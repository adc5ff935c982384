/*
 * Exercises the book menu screen. Each of the four main-screen buttons opens MenuListActivity with
 * its own title and color, and the tab strip and ViewPager stay in step. PagerSlidingTabStrip
 * draws its bottom line and sliding block in the colors set on it, and the bookmark and
 * read-record lists sort, open and delete entries. Most tests reach the menu through
 * MenuListActivityTest.openBook, which clicks a main-screen button and builds the activity from
 * the intent it started. RecordingCanvas turns drawRect calls into text so a draw can be compared
 * as a list of strings.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import java.time.Duration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvano.math.tmath.MainActivity;
import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;
import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.util.MyApplication;
import com.solvano.math.tmath.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @Test
    public void eachBookButtonOpensItsOwnBook() {
        // The three arrays are parallel: index i gives the button to click, the title expected and
        // the color resource expected on the screen it opens.
        int[] buttons = {R.id.grand_xx, R.id.grand_cz, R.id.grand_gz, R.id.grand_dx};
        String[] names = {"小学数学", "初中数学", "高中数学", "大学数学"};
        int[] colors = {R.color.colorPurple, R.color.colorBlue, R.color.colorYellow, R.color.colorChing};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            MenuListActivity menu = Robolectric.buildActivity(MenuListActivity.class, intent).setup().get();
            int color = main.getResources().getColor(colors[i]);
            assertEquals(names[i], ((TextView) menu.findViewById(R.id.title)).getText().toString());
            assertEquals(color, ((ColorDrawable) menu.findViewById(R.id.toolbar).getBackground()).getColor());
            TypedValue primary = new TypedValue();
            // The theme's colorPrimary must equal the book color as well, not just the toolbar
            // background.
            menu.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
            assertEquals(color, primary.data);
        }
    }

    @Test
    public void aTabTapShowsItsPageAndAPageChangeSelectsItsTab() {
        MenuListActivity menu = MenuListActivityTest.openBook(R.id.grand_xx);
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewPager_1);
        // The strip's first child is the row with one view per tab, so child 2 is the tab for page
        // 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.slidingTabStrip_1)).getChildAt(0);
        assertEquals("阅读记录", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        // Changing the page directly checks the other direction: the pager's change selects tab 1
        // and clears tab 2.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    /**
     * Keeps each rectangle drawn on it as "color left,top,right,bottom".
     */
    static class RecordingCanvas extends Canvas {
        final List<String> rects = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // The color is written as eight hex digits including alpha, so Color.RED gives
            // ffff0000, and each coordinate is cut to an int.
            rects.add(String.format("%08x %d,%d,%d,%d", paint.getColor(), (int) left, (int) top, (int) right, (int) bottom));
        }
    }

    @Test
    public void theTabStripDrawsInsideItselfInTheColorsGivenAndLetsGoOfADroppedPager() {
        MenuListActivity menu = MenuListActivityTest.openBook(R.id.grand_xx);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) menu.findViewById(R.id.slidingTabStrip_1);
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        int width = strip.getWidth();
        int height = strip.getHeight();
        // A top above 0 means the strip sits below other views, so the expected rectangles, which
        // start from the strip's own top of 0, show it draws in its own coordinates.
        assertTrue(strip.getTop() > 0);
        strip.setBottomLineColor(Color.GRAY);
        strip.setBottomLineHeight(2);
        // This first draw, made before a block color is set, is thrown away; only the rectangles
        // from the second draw are compared.
        strip.draw(new RecordingCanvas());
        strip.setSlidingBlockColor(Color.RED);
        RecordingCanvas canvas = new RecordingCanvas();
        strip.draw(canvas);
        View first = tabs.getChildAt(0);
        assertEquals(Arrays.asList(String.format("ff888888 0,%d,%d,%d", height - 2, width, height),
                String.format("ffff0000 %d,%d,%d,%d", first.getLeft(), height - 5, first.getRight(), height)), canvas.rects);

        // Once the pager is let go, page changes must no longer select tabs, so tab 1 stays
        // unselected after setCurrentItem(1).
        strip.setDisableViewPager(true);
        ((ViewPager) menu.findViewById(R.id.viewPager_1)).setCurrentItem(1);
        assertFalse(tabs.getChildAt(1).isSelected());

        // A strip built from attributes takes its block color from slidingBlockColor; with no
        // bottom line color set on it, only one rectangle is expected.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.slidingBlockColor, "#0000FF").build();
        PagerSlidingTabStrip given = new PagerSlidingTabStrip(menu, attrs);
        LinearLayout row = new LinearLayout(menu);
        row.addView(new TextView(menu), 100, 44);
        given.addView(row);
        given.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
        given.layout(0, 0, 300, 44);
        canvas = new RecordingCanvas();
        given.draw(canvas);
        // One tab 100 wide in a strip 44 high gives the block 0,39,100,44, since 44 - 5 = 39;
        // ff0000ff is the #0000FF attribute with full alpha.
        assertEquals(Arrays.asList("ff0000ff 0,39,100,44"), canvas.rects);
    }

    /**
     * Reads the text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookmarksAndReadRecordsListNewestFirstOpenAndDelete() throws Exception {
        Stubs.start();
        final MenuListActivity first = MenuListActivityTest.openBook(R.id.grand_cz);
        // The rows are expected to show category titles such as "1.2 绝对值" rather than ids, so the
        // test waits until the categories of book 2 are stored.
        Stubs.idleUntil(() -> MyApplication.getInstance().getDataStore().getCategorys(2) != null);
        MyApplication.BookmarkStore store = MyApplication.getInstance().getBookmarkStore();
        store.addBookMark(2, "cz1-1");
        store.addReadRecord(2, "cz2-1");
        // Backdates the first bookmark by five minutes, so its tag reads "5分钟前" and it sorts after
        // cz1-2, which was added just now.
        store.getBookMarks(2).get(0).setSaveTime(System.currentTimeMillis() - Duration.ofMinutes(5).toMillis());
        store.addBookMark(2, "cz1-2");
        // This bookmark belongs to book 1 and must not appear in book 2's list, which is why the
        // expected count is 2 and not 3.
        store.addBookMark(1, "xx1-1");
        // A new menu screen built from the same intent fills its lists from the entries just
        // stored.
        ActivityController<MenuListActivity> controller =
                Robolectric.buildActivity(MenuListActivity.class, first.getIntent()).setup();
        MenuListActivity menu = controller.get();
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewPager_1);
        pager.setCurrentItem(1);
        // Pages are taken by child index: child 1 holds the bookmarks and child 2 the read
        // records.
        ListView bookmarks = (ListView) pager.getChildAt(1);
        ListView records = (ListView) pager.getChildAt(2);
        assertEquals(2, bookmarks.getAdapter().getCount());
        View newest = bookmarks.getAdapter().getView(0, null, bookmarks);
        assertEquals("1.2 绝对值", text(newest, R.id.bookmark_item_context_textView));
        assertEquals("刚刚", text(newest, R.id.bookmark_item_time_tag));
        View older = bookmarks.getAdapter().getView(1, null, bookmarks);
        assertEquals("1.1 正数和负数", text(older, R.id.bookmark_item_context_textView));
        assertEquals("5分钟前", text(older, R.id.bookmark_item_time_tag));
        assertEquals("2.1 解方程", text(records.getAdapter().getView(0, null, records), R.id.bookmark_item_context_textView));

        // Clicking a row opens the content screen, with the topic URL for the bookmark's category
        // id in the REQURL extra.
        newest.performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(ContentWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://api.example/math/topic/midschool/cz1-2", open.getStringExtra("REQURL"));

        // A long click asks for confirmation. Only after the positive button and an idle main
        // looper is the toast shown and the entry gone from both the adapter and the store.
        older.performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除书签", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookmarks.getAdapter().getCount());
        List<BookMark> left = store.getBookMarks(2);
        assertEquals(1, left.size());
        assertEquals("cz1-2", left.get(0).getCateId());
    }
}
