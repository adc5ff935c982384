/*
 * Handles a failed menu request, sharing the responded flag with the menu response listener. The
 * first error to claim the flag while a cached menu exists delivers that cache to the callback.
 * Otherwise a toast is shown. Every call logs the error and records an analytics event.
 */
package com.solvano.math.tmath.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.MenuHtml;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文章菜单,请求失败处理逻辑
 */
class MenuFetchErrorListener implements Response.ErrorListener {

    final ContentLoader repository;
    final AtomicBoolean responded;
    final MenuHtml cachedMenu;
    final Response.Listener callback;
    final Activity activity;


    MenuFetchErrorListener(ContentLoader repository,
                           AtomicBoolean responded,
                           MenuHtml cachedMenu,
                           Response.Listener callback,
                           Activity activity){
        this.repository = repository;
        this.responded = responded;
        this.cachedMenu = cachedMenu;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.i("BOOKDAO", (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage())) ? volleyError.getMessage() : "未知异常");
        // compareAndSet runs first, so it claims the flag even when there is no cached menu. Once
        // the flag is true, later errors always show the toast, even when a cache exists.
        if(responded.compareAndSet(false, true) && cachedMenu != null){
            callback.onResponse(cachedMenu);
        }else{
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
        }

        // The event is sent whichever branch ran, including when the cache was delivered.
        MobclickAgent.onEvent(activity,"HTTP_MENU_GET_NW_ERROR");
    }
}
