/*
 * Checks that what the stores save survives a restart of the application on the same files.
 * startAgain builds a second MyApplication on the first one's base context and runs onCreate, as
 * the next launch would.
 */
package com.solvano.math.tmath.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvano.math.tmath.model.Categorys;
import com.solvano.math.tmath.model.MenuHtml;
import com.solvano.math.tmath.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Starts the application once more on the same files, as the next run of the app would.
     */
    private static MyApplication startAgain() {
        MyApplication next = new MyApplication();
        // attachBaseContext is protected, so it is reached through reflection to give the new
        // instance the same files and preferences.
        ReflectionHelpers.callInstanceMethod(next, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        next.onCreate();
        return next;
    }

    @Test
    public void whatOneRunStoredIsReadBackByTheNextStart() {
        MyApplication app = MyApplication.getInstance();
        MyApplication.DataStore data = app.getDataStore();
        MyApplication.BookmarkStore marks = app.getBookmarkStore();
        marks.addBookMark(1, "xx1-1");
        marks.addReadRecord(2, "cz1-1");
        Topic topic = new Topic();
        topic.setCategoryId("gz1-1");
        topic.setContent("<p>集合</p>");
        data.saveTopic(3, topic);
        MenuHtml menu = new MenuHtml();
        menu.setHtml("<h1>大学数学</h1>");
        data.saveMenuHtml(4, "http://api.example/math/catalog/college", menu);
        Categorys categorys = GsonHolder.getGson().fromJson(
                "{\"bookCode\":1,\"categories\":[{\"id\":\"xx1\",\"name\":\"第一章\",\"children\":[{\"id\":\"xx1-1\",\"name\":\"1.1\",\"link\":\"http://a/1\"}]}]}",
                Categorys.class);
        data.saveCategorys(categorys);
        // The value is read back after the restart, so clearCache leaves it in place.
        app.getAppData().setLastUpdateTipsDate(20261216);
        app.getAppData().clearCache();
        // what the screens do when their state is saved
        data.flushCaches();
        marks.persist();

        // Every check below reads from the restarted instance, not from the stores that wrote the
        // data.
        MyApplication next = startAgain();
        assertTrue(next.getBookmarkStore().containsBookMark(1, "xx1-1"));
        assertEquals("cz1-1", next.getBookmarkStore().getReadRecords(2).get(0).getCateId());
        assertEquals("<p>集合</p>", next.getDataStore().getTopic(3, "gz1-1").getContent());
        assertEquals("<h1>大学数学</h1>", next.getDataStore().getMenuHtml(4, "http://api.example/math/catalog/college").getHtml());
        assertEquals("1.1", next.getDataStore().getCategorys(1).findByLink("http://a/1").getName());
        assertEquals(20261216, next.getAppData().getLastUpdateTipsDate());
    }

    @Test
    public void aStoredTopicHistoryWithoutItsListStillTakesNewTopics() {
        // commit writes synchronously, so the value is stored before the restart reads it. "{}"
        // stands for a stored topic history object that lacks its list.
        RuntimeEnvironment.getApplication().getSharedPreferences("COMM_MATH_DATA", Context.MODE_PRIVATE)
                .edit().putString("MATH_DATA_TOPIC_1", "{}").commit();
        MyApplication next = startAgain();
        Topic topic = new Topic();
        topic.setCategoryId("xx1-1");
        topic.setContent("<p>数</p>");
        next.getDataStore().saveTopic(1, topic);
        // A topic saved after loading such a history can be read back from the same store.
        assertEquals("<p>数</p>", next.getDataStore().getTopic(1, "xx1-1").getContent());
    }
}
