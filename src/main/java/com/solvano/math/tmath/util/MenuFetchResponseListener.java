/*
 * Handles a successful menu response. A non-empty body becomes a MenuHtml stamped with the current
 * time, saved in the data store under the book's id and menu URL, and passed to the callback. An
 * empty body falls back to the cached menu if the shared responded flag is still unclaimed.
 * Otherwise it goes to the error listener.
 */
package com.solvano.math.tmath.util;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.BookSpec;
import com.solvano.math.tmath.model.MenuHtml;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文章菜单,请求成功处理
 */
class MenuFetchResponseListener implements Response.Listener<String> {

    final ContentLoader repository;
    final AtomicBoolean responded;
    final MenuHtml cachedMenu;
    final Response.Listener callback;
    final Response.ErrorListener errorListener;
    final BookSpec bookSpec;


    MenuFetchResponseListener(ContentLoader repository,
                              AtomicBoolean responded,
                              MenuHtml cachedMenu,
                              Response.Listener callback,
                              Response.ErrorListener errorListener,
                              BookSpec bookSpec){
        this.repository = repository;
        this.responded = responded;
        this.cachedMenu = cachedMenu;
        this.callback = callback;
        this.errorListener = errorListener;
        this.bookSpec = bookSpec;
    }


    @Override
    public void onResponse(String response) {
        if(TextUtils.isEmpty(response)){
            // If the flag was already claimed, or there is no cache, the error listener runs. The
            // flag is claimed here even when no cache exists.
            if(responded.compareAndSet(false, true) && cachedMenu != null){
                callback.onResponse(cachedMenu);
            }else{
                errorListener.onErrorResponse(new VolleyError("获取内容失败"));
            }
        }else {
            MenuHtml menuHtml = new MenuHtml();
            menuHtml.setHtml(response);
            menuHtml.setSaveTime(System.currentTimeMillis());

            // The flag is set unconditionally, even if a cached fallback already claimed it. A
            // success arriving afterwards still saves and delivers fresh content, and later checks
            // see the flag as claimed.
            responded.set(true);
            MyApplication.getInstance().getDataStore().saveMenuHtml(bookSpec.getId(), bookSpec.getMenuUrl(), menuHtml);
            callback.onResponse(menuHtml);
        }
    }
}
