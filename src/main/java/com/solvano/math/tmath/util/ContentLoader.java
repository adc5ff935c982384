/*
 * Loads topics, menu HTML and category lists, preferring the copies kept in MyApplication's
 * DataStore and going to the network only when a copy is missing or older than three days. Each
 * load answers through Volley listener callbacks. Network replies are handled by separate listener
 * classes that also receive the cached copy so they can fall back to it. One AtomicBoolean per
 * topic or menu load is shared by its response and error listeners so they can tell whether the
 * load has already been answered.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Categorys;
import com.solvano.math.tmath.model.MenuHtml;
import com.solvano.math.tmath.model.Topic;
import com.solvano.math.tmath.util.http.HttpRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ContentLoader {

    /**
     * Freshness window for every cache here: 3 days, or 259,200,000 ms after a copy's save time.
     */
    private static long CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(3);

    public void loadTopic(Activity activity,
                          int bookCode, Category category, int width, int height,
                          Response.Listener<Topic> listener, Response.ErrorListener errorListener) {

        AtomicBoolean responded = new AtomicBoolean(false);

        Topic topic = MyApplication.getInstance().getDataStore().getTopic(bookCode, category.getId());
        boolean networkAvailable = UpdateUtils.isNetworkAvailable();

        // The cached topic wins when offline, whatever its age, or when it is still within the
        // window. A stale topic is refetched while online, but it is still handed to both network
        // listeners as a fallback.
        if (topic != null && (!networkAvailable || isTopicFresh(topic))) {
            listener.onResponse(topic);
        } else if (!networkAvailable) {
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        } else {

            // Screen size is sent as string parameters; for example, a width of 1080 becomes
            // "1080".
            Map<String, String> parameters = new HashMap<>();
            parameters.put("screenWidth", ("" + width));
            parameters.put("screenHeight", ("" + height));

            HttpRequests.getJson(category.getLink(), parameters,
                    new TopicResponseListener(this, responded, topic, listener, errorListener, category, bookCode),
                    new TopicErrorListener(this, responded, topic, listener, errorListener));
        }
    }

    public void loadMenu(Activity activity,
                         BookSpec bookSpec, int width, int height,
                         Response.Listener<MenuHtml> listener) {

        MenuHtml html = MyApplication.getInstance().getDataStore().getMenuHtml(bookSpec.getId(), bookSpec.getMenuUrl());
        AtomicBoolean responded = new AtomicBoolean(false);
        boolean networkAvailable = UpdateUtils.isNetworkAvailable();

        // Same cache-or-fetch choice as loadTopic, applied to the book's stored menu HTML.
        if (html != null && (!networkAvailable || isMenuHtmlFresh(html))) {
            listener.onResponse(html);
        } else if (!networkAvailable) {
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("screenWidth", ("" + width));
            parameters.put("screenHeight", ("" + height));

            // This single error listener instance is handed to the response listener and is also
            // registered with the request.
            MenuFetchErrorListener errorListener = new MenuFetchErrorListener(this, responded, html, listener, activity);
            HttpRequests.getString(bookSpec.getMenuUrl(), parameters,
                    new MenuFetchResponseListener(this, responded, html, listener, errorListener, bookSpec),
                    errorListener);
        }
    }

    private boolean isMenuHtmlFresh(MenuHtml html) {
        return html != null && (html.getSaveTime() + CACHE_DURATION_MS) > System.currentTimeMillis();
    }

    private boolean isTopicFresh(Topic topic) {
        return topic != null && (topic.getSaveTime() + CACHE_DURATION_MS) > System.currentTimeMillis();
    }

    public void loadCategorys(int bookCode, String url, Response.Listener<Categorys> listener) {
        Categorys categorys = MyApplication.getInstance().getDataStore().getCategorys(bookCode);
        // The condition is inverted compared with the other loaders. The network is tried when
        // nothing is cached, even offline, or when online with a stale copy. Otherwise the cached
        // list is returned, even if it is stale.
        if (categorys == null || (UpdateUtils.isNetworkAvailable() && !isCategorysFresh(categorys))) {
            HashMap<String, String> params = new HashMap<>();
            BookErrorListener errorListener = new BookErrorListener(this);
            HttpRequests.getString(url, params,
                    new CategoryResponseListener(this, errorListener, bookCode, listener), errorListener);
        } else {
            listener.onResponse(categorys);
        }
    }

    private boolean isCategorysFresh(Categorys categorys) {
        return categorys != null && (categorys.getSaveTime() + CACHE_DURATION_MS) > System.currentTimeMillis();
    }
}
