/*
 * Application subclass that builds the app's shared services at startup and exposes them through a
 * static instance: a Volley request queue, a DataStore for cached content and settings, a
 * BookmarkStore for bookmarks and per-book reading history, and a static AppData restored from
 * JSON. Both stores wrap their own SharedPreferences file, serialize values with the shared Gson,
 * and write synchronously with commit. Content is split across four books identified by BookEnum
 * codes, each with its own topic cache or history list. Writers mark a list dirty, and the store's
 * flush method later writes only the dirty lists.
 */
package com.solvano.math.tmath.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solvano.math.tmath.model.AppData;
import com.solvano.math.tmath.model.BookEnum;
import com.solvano.math.tmath.model.BookMark;
import com.solvano.math.tmath.model.BookMarks;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Categorys;
import com.solvano.math.tmath.model.MenuHtml;
import com.solvano.math.tmath.model.Topic;
import com.solvano.math.tmath.model.TopicCache;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Assigned at the end of onCreate, so getInstance returns null until then.
     */
    private static MyApplication instance;
    private RequestQueue requestQueue;
    private BookmarkStore bookmarkStore;
    private DataStore dataStore;
    /**
     * Static, so it is shared by every caller; it is loaded in initStores and written back only by
     * saveAppData.
     */
    private static AppData appData;
    /**
     * Key inside the DataStore preferences file under which AppData is kept as JSON.
     */
    private static String APP_DATA_KEY = "tatamath.appdata";

    /**
     * Returns the versionName from the package manager, or null if the lookup throws; the
     * exception is only printed.
     */
    public static String getVersionName() {
        String  versionName = null;
        try {
            // ---get the package info---
            versionName = MyApplication.getInstance().getPackageManager().getPackageInfo(
                    MyApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    public AppData getAppData() {
        return appData;
    }

    /**
     * Serializes the current AppData into the DataStore, and does nothing when it is null.
     * In-memory changes to AppData are lost on restart unless this is called.
     */
    public void saveAppData() {
        if (appData != null)
            getInstance().getDataStore().putString(APP_DATA_KEY, GsonHolder.getGson().toJson(appData));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public BookmarkStore getBookmarkStore() {
        return bookmarkStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stores are built before instance is published, so code reached from initStores must
        // use this object rather than getInstance().
        initStores();
        instance = this;
    }

    /**
     * Order matters: the DataStore must be initialized before AppData is read from it. Missing or
     * empty saved JSON yields a fresh AppData.
     */
    private void initStores() {
        dataStore = new DataStore();
        dataStore.init(getApplicationContext());

        bookmarkStore = new BookmarkStore();
        bookmarkStore.init(getApplicationContext());

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        String appDataJson = getDataStore().getString(APP_DATA_KEY, null);
        if (StringUtils.isNotEmpty(appDataJson)) {
            appData = GsonHolder.getGson().fromJson(appDataJson, AppData.class);
        }else {
            appData = new AppData();
        }
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    /**
     * Key-value store over the COMM_MATH_DATA preferences file. Menu HTML and category lists are
     * stored as JSON per book code. Topics live in four in-memory TopicCaches, one per book, which
     * init loads and flushCaches writes back.
     */
    public static class DataStore {
        private SharedPreferences preferences;

        TopicCache xiaoxueCache = null;
        TopicCache chuzhongCache = null;
        TopicCache gaozhongCache = null;
        TopicCache daxueCache = null;

        private long flushCounter = 0;

        /**
         * Only MyApplication creates it. init must run before any other method, because
         * preferences stays null until then.
         */
        private DataStore() {

        }

        /**
         * Keys with suffixes 1 to 4 map to the xiaoxue, chuzhong, gaozhong and daxue caches, the
         * same pairing flushCaches uses when writing.
         */
        void init(Context context) {
            preferences = context.getSharedPreferences("COMM_MATH_DATA", Context.MODE_PRIVATE);
            String json = getString("MATH_DATA_TOPIC_1", null);
            String json2 = getString("MATH_DATA_TOPIC_2", null);
            String json3 = getString("MATH_DATA_TOPIC_3", null);
            String json4 = getString("MATH_DATA_TOPIC_4", null);
            xiaoxueCache = parseCache(json);
            chuzhongCache = parseCache(json2);
            gaozhongCache = parseCache(json3);
            daxueCache = parseCache(json4);
        }

        /**
         * Never returns null. Empty input, malformed JSON (the exception is swallowed) or a null
         * parse result all produce an empty cache, so the find and add paths can use every cache
         * without null checks.
         */
        TopicCache parseCache(String json) {
            TopicCache cache = null;
            try {
                cache = !TextUtils.isEmpty(json) ? GsonHolder.getGson().fromJson(json, TopicCache.class) : null;
            } catch (Exception ignored) {
            }
            return cache == null ? new TopicCache(new ArrayList<Topic>()) : cache;
        }

        /**
         * The url acts only as a guard: an empty url gives null. Otherwise the key depends on
         * bookCode alone, so each book holds a single menu.
         */
        public MenuHtml getMenuHtml(int bookCode, String menuUrl) {
            MenuHtml menuHtml = null;
            if (!TextUtils.isEmpty(menuUrl)) {
                String menuJson = getString("MATH_DATA_MENU_HTML_BOOK_CODE_" + bookCode, null);
                if (!TextUtils.isEmpty(menuJson)) {
                    // Unlike parseCache, a malformed stored value is not caught here, so the Gson
                    // exception reaches the caller.
                    menuHtml = GsonHolder.getGson().fromJson(menuJson, MenuHtml.class);
                }
            }
            return menuHtml;
        }

        public void saveMenuHtml(int bookCode, String menuUrl, MenuHtml menu) {
            if (!TextUtils.isEmpty(menuUrl)) {
                putString("MATH_DATA_MENU_HTML_BOOK_CODE_" + bookCode, GsonHolder.getGson().toJson(menu));
            }
        }

        /**
         * Returns null when nothing is stored; otherwise callers get the value returned by
         * buildIndex on the parsed list.
         */
        public Categorys getCategorys(int bookCode) {
            String booksJson = getString("MATH_DATA_CATEGORY_JSON_BOOK_CODE_" + bookCode, null);
            return !TextUtils.isEmpty(booksJson) ? GsonHolder.getGson().fromJson(booksJson, Categorys.class).buildIndex() : null;
        }

        public void saveCategorys(Categorys categorys) {
            if (categorys != null) {
                // The key is built from the list's own book code, matching the key that
                // getCategorys reads.
                putString("MATH_DATA_CATEGORY_JSON_BOOK_CODE_" + categorys.getBookCode(),
                        GsonHolder.getGson().toJson(categorys));
            }
        }

        /**
         * Maps a book code to its cache; any other code yields null.
         */
        Topic findTopicInCache(int bookCode, String categoryId) {
            if (bookCode == BookEnum.XIAOXUE.getCode()) {
                return xiaoxueCache.findTopic(categoryId);
            }
            if (bookCode == BookEnum.CHUZHONG.getCode()) {
                return chuzhongCache.findTopic(categoryId);
            }
            if (bookCode == BookEnum.GAOZHONG.getCode()) {
                return gaozhongCache.findTopic(categoryId);
            }
            if (bookCode == BookEnum.DAXUE.getCode()) {
                return daxueCache.findTopic(categoryId);
            }
            return null;
        }

        public Topic getTopic(int bookCode, String itemId) {
            // An empty or null id short-circuits to null before any cache is consulted.
            return TextUtils.isEmpty(itemId) ? null : findTopicInCache(bookCode, itemId);
        }

        /**
         * Null topics are ignored, and a topic for an unknown book code is not stored anywhere.
         * flushCaches writes only the caches whose flag addTopic has set.
         */
        public void saveTopic(int bookCode, Topic topic) {
            if (topic != null) {
                if (bookCode == BookEnum.XIAOXUE.getCode()) {
                    xiaoxueCache.addTopic(topic);
                } else if (bookCode == BookEnum.CHUZHONG.getCode()) {
                    chuzhongCache.addTopic(topic);
                } else if (bookCode == BookEnum.GAOZHONG.getCode()) {
                    gaozhongCache.addTopic(topic);
                } else if (bookCode == BookEnum.DAXUE.getCode()) {
                    daxueCache.addTopic(topic);
                }
                if ((flushCounter % 5) == 0) {
                    flushCaches();
                }
            }
        }

        /**
         * commit writes synchronously on the calling thread, so every put blocks until the
         * preferences file is saved.
         */
        public void putString(String key, String val) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, val);
            editor.commit();
        }

        String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        /**
         * A cache is serialized only if its dirty flag was set, and the check also clears that
         * flag. A second call with no new topics therefore writes nothing.
         */
        public void flushCaches() {
            if (xiaoxueCache.isFlushableAndReset())
                putString("MATH_DATA_TOPIC_1", GsonHolder.getGson().toJson(xiaoxueCache));
            if (chuzhongCache.isFlushableAndReset())
                putString("MATH_DATA_TOPIC_2", GsonHolder.getGson().toJson(chuzhongCache));
            if (gaozhongCache.isFlushableAndReset())
                putString("MATH_DATA_TOPIC_3", GsonHolder.getGson().toJson(gaozhongCache));
            if (daxueCache.isFlushableAndReset())
                putString("MATH_DATA_TOPIC_4", GsonHolder.getGson().toJson(daxueCache));
        }
    }

    /**
     * Keeps one bookmark collection across all books and four reading-history collections, one per
     * book code, in the COMM_MATH_BOOKMARK preferences file. Changes stay in memory until persist
     * writes the collections whose flush flag is set.
     */
    public static class BookmarkStore {
        private SharedPreferences preferences;
        private BookMarks bookmarks;
        private BookMarks xiaoxueHistory;
        private BookMarks chuzhongHistory;
        private BookMarks gaozhongHistory;
        private BookMarks daxueHistory;

        /**
         * Each stored collection is parsed independently. A missing or malformed entry stays null
         * and is replaced with an empty BookMarks below, so all five fields are non-null once init
         * returns.
         */
        void init(Context context) {
            preferences = context.getSharedPreferences("COMM_MATH_BOOKMARK", Context.MODE_PRIVATE);
            String json = getString("BOOKMARK_KEY", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    bookmarks = GsonHolder.getGson().fromJson(json, BookMarks.class);
                } catch (Exception ignored) {
                }
            }
            String json1 = getString("BOOKMARK_HISTORY1", null);
            if (!TextUtils.isEmpty(json1)) {
                try {
                    xiaoxueHistory = GsonHolder.getGson().fromJson(json1, BookMarks.class);
                } catch (Exception ignored) {
                }
            }
            String json2 = getString("BOOKMARK_HISTORY2", null);
            if (!TextUtils.isEmpty(json2)) {
                try {
                    chuzhongHistory = GsonHolder.getGson().fromJson(json2, BookMarks.class);
                } catch (Exception ignored) {
                }
            }
            String json3 = getString("BOOKMARK_HISTORY3", null);
            if (!TextUtils.isEmpty(json3)) {
                try {
                    gaozhongHistory = GsonHolder.getGson().fromJson(json3, BookMarks.class);
                } catch (Exception ignored) {
                }
            }
            String json4 = getString("BOOKMARK_HISTORY4", null);
            if (!TextUtils.isEmpty(json4)) {
                try {
                    daxueHistory = GsonHolder.getGson().fromJson(json4, BookMarks.class);
                } catch (Exception ignored) {
                }
            }
            if (bookmarks == null) {
                bookmarks = new BookMarks();
            }

            if (xiaoxueHistory == null) {
                xiaoxueHistory = new BookMarks();
            }
            if (chuzhongHistory == null) {
                chuzhongHistory = new BookMarks();
            }
            if (gaozhongHistory == null) {
                gaozhongHistory = new BookMarks();
            }
            if (daxueHistory == null) {
                daxueHistory = new BookMarks();
            }
            // Every history list, whether loaded or new, gets a maximum size of 10; the bookmark
            // collection is given none.
            xiaoxueHistory.setMaxSize(10);
            chuzhongHistory.setMaxSize(10);
            gaozhongHistory.setMaxSize(10);
            daxueHistory.setMaxSize(10);
        }

        /**
         * Always reports true; the add itself and any duplicate handling happen in BookMarks.
         */
        public boolean addBookMark(int bookCode, String cateid) {
            bookmarks.addBookMark(bookCode, cateid);
            return true;
        }

        /**
         * Routes the record to the given book's history. An unknown code changes nothing yet still
         * returns true.
         */
        public boolean addReadRecord(int bookCode, String cateid) {
            if (bookCode == BookEnum.XIAOXUE.getCode()) {
                this.xiaoxueHistory.addBookMark(bookCode, cateid);
            } else if (bookCode == BookEnum.CHUZHONG.getCode()) {
                this.chuzhongHistory.addBookMark(bookCode, cateid);
            } else if (bookCode == BookEnum.GAOZHONG.getCode()) {
                this.gaozhongHistory.addBookMark(bookCode, cateid);
            } else if (bookCode == BookEnum.DAXUE.getCode()) {
                this.daxueHistory.addBookMark(bookCode, cateid);
            }
            return true;
        }

        public boolean containsBookMark(int bookCode, String cateCode) {
            return bookmarks.findBookMark(bookCode, cateCode) != null;
        }

        /**
         * A null from BookMarks is replaced with an empty list, so callers can iterate without
         * checks.
         */
        public List<BookMark> getBookMarks(int bookCode) {
            List<BookMark> bms = bookmarks.listBookMarks(bookCode);
            return bms == null ? new ArrayList<BookMark>() : bms;
        }

        public List<BookMark> getReadRecords(int bookCode) {
            List<BookMark> bms = null;
            if (bookCode == BookEnum.XIAOXUE.getCode()) {
                bms = this.xiaoxueHistory.listBookMarks(bookCode);
            } else if (bookCode == BookEnum.CHUZHONG.getCode())
                bms = this.chuzhongHistory.listBookMarks(bookCode);
            else if (bookCode == BookEnum.GAOZHONG.getCode())
                bms = this.gaozhongHistory.listBookMarks(bookCode);
            else if (bookCode == BookEnum.DAXUE.getCode())
                bms = this.daxueHistory.listBookMarks(bookCode);
            // Covers both a null from listBookMarks and an unknown book code, which leaves bms
            // null.
            return bms == null ? new ArrayList<BookMark>() : bms;
        }

        /**
         * Precondition: the bookmark's book must have a category list saved through
         * DataStore.saveCategorys, because findById is called directly on what getCategorys
         * returns.
         */
        public Category findCategory(BookMark dataBean) {
            Categorys cl = MyApplication.getInstance().getDataStore().getCategorys(dataBean.getBookCode());
            return cl.findById(dataBean.getCateId());
        }

        /**
         * Writes only the collections for which consumeFlushable returns true. Bookmark and
         * history changes survive a restart only after this has run.
         */
        public void persist() {
            if (bookmarks != null && bookmarks.consumeFlushable()) {
                putString("BOOKMARK_KEY", GsonHolder.getGson().toJson(bookmarks));
            }
            if (xiaoxueHistory != null && xiaoxueHistory.consumeFlushable()) {
                putString("BOOKMARK_HISTORY1", GsonHolder.getGson().toJson(xiaoxueHistory));
            }
            if (chuzhongHistory != null && chuzhongHistory.consumeFlushable()) {
                putString("BOOKMARK_HISTORY2", GsonHolder.getGson().toJson(chuzhongHistory));
            }
            if (gaozhongHistory != null && gaozhongHistory.consumeFlushable()) {
                putString("BOOKMARK_HISTORY3", GsonHolder.getGson().toJson(gaozhongHistory));
            }
            if (daxueHistory != null && daxueHistory.consumeFlushable()) {
                putString("BOOKMARK_HISTORY4", GsonHolder.getGson().toJson(daxueHistory));
            }
        }

        /**
         * Same synchronous commit as DataStore.putString, but against this store's own preferences
         * file.
         */
        void putString(String key, String val) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, val);
            editor.commit();
        }

        String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        public void removeBookMark(BookMark bookMark) {
            bookmarks.removeBookMarkObject(bookMark);
        }

        /**
         * The arguments are passed to BookMarks in reversed order, category id first.
         */
        public void removeBookmark(int bookCode, String cateId) {
            bookmarks.removeBookMark(cateId, bookCode);
        }
    }
}
