/*
 * Drives ContentLoader.loadTopic against the stub server and the shared data store to show when a
 * cached topic is returned at once, when it is fetched again, and what happens offline. A topic
 * cached 2 days ago comes back as the same object, one cached 4 days ago is replaced by server
 * content, and offline the stale copy is used; with no cache and no network only a toast appears.
 */
package com.solvano.math.tmath.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Response;
import com.solvano.math.tmath.Stubs;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Topic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

    private final List<Topic> got = new ArrayList<>();
    /**
     * Collects every delivered topic; the error listener below adds null, so any call to either
     * listener shows up in got.
     */
    private final Response.Listener<Topic> listener = got::add;

    private void load(Activity activity, Category category) {
        new ContentLoader().loadTopic(activity, 2, category, 360, 640, listener, error -> got.add(null));
    }

    private static Topic cached(String categoryId, long ageMs) {
        Topic topic = new Topic();
        topic.setCategoryId(categoryId);
        topic.setContent("cached");
        topic.setSaveTime(System.currentTimeMillis() - ageMs);
        // Saved under book 2, the same book code that load passes.
        MyApplication.getInstance().getDataStore().saveTopic(2, topic);
        return topic;
    }

    @Test
    public void freshStaleAndOfflineTopics() throws Exception {
        Stubs.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Category category = GsonHolder.getGson().fromJson(
                "{\"id\":\"cz1-2\",\"name\":\"1.2 绝对值\",\"link\":\"http://api.example/math/topic/midschool/cz1-2\"}", Category.class);

        Topic fresh = cached("cz1-2", TimeUnit.DAYS.toMillis(2));
        load(activity, category);
        // Checked before the looper runs, so a fresh cached topic is delivered during the
        // loadTopic call itself.
        assertSame(fresh, got.remove(0));

        Topic stale = cached("cz1-2", TimeUnit.DAYS.toMillis(4));
        load(activity, category);
        // Volley delivers on the main looper, so it is run until a result arrives.
        Stubs.idleUntil(() -> !got.isEmpty());
        assertEquals("<h2>绝对值</h2><p>数轴上表示数 a 的点与原点的距离叫做 a 的绝对值，记作 |a|。</p>", got.remove(0).getContent());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline to the loader.
        shadowOf(cm).setActiveNetworkInfo(null);
        stale = cached("cz1-2", TimeUnit.DAYS.toMillis(4));
        load(activity, category);
        assertSame(stale, got.remove(0));

        Category other = GsonHolder.getGson().fromJson("{\"id\":\"cz2-1\",\"link\":\"http://api.example/math/topic/midschool/cz2-1\"}", Category.class);
        load(activity, other);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // Neither listener was called, not even the error one.
        assertEquals(0, got.size());
    }
}
