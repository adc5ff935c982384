/*
 * Turns a successful category response into a saved, indexed category set. The body is parsed as a
 * JSON array, each element is mapped to a Category through the shared Gson, and the list is
 * wrapped with the current time and the book code. The set is persisted through the application's
 * data store, and the result of buildIndex goes to the callback. An empty body or a JSON parse
 * failure goes to the error listener instead, and the callback is not called.
 */
package com.solvano.math.tmath.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solvano.math.tmath.model.Category;
import com.solvano.math.tmath.model.Categorys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教材分类获取成功响应
 */
class CategoryResponseListener implements Response.Listener<String> {

    final ContentLoader repository;
    final Response.ErrorListener errorListener;
    final int bookCode;
    final Response.Listener callback;

    CategoryResponseListener(ContentLoader repository,
                             Response.ErrorListener errorListener,
                             int bookCode,
                             Response.Listener callback){
        this.repository = repository;
        this.errorListener = errorListener;
        this.bookCode = bookCode;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        if(TextUtils.isEmpty(response)){
            errorListener.onErrorResponse(new VolleyError("获取内容失败"));
        }else {
            //解析JSON
            try {
                List<Category> categories = new ArrayList<Category>();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Each element is turned back into text so Gson can map it. Because the shared
                    // Gson skips fields without @Expose, only annotated Category fields get
                    // filled.
                    Category category = GsonHolder.getGson().fromJson(item.toString(), Category.class);
                    categories.add(category);
                }
                //保存数据
                Categorys categorys = new Categorys();
                categorys.setSaveTime(System.currentTimeMillis());
                categorys.setBookCode(bookCode);
                categorys.setCategories(categories);
                MyApplication.getInstance().getDataStore().saveCategorys(categorys);
                callback.onResponse(categorys.buildIndex());
            } catch (JSONException e) {
                // The exception is thrown before the save and the callback, so a malformed element
                // leaves nothing partly stored.
                errorListener.onErrorResponse(new VolleyError("异常"));
                Log.e("BOOKDAO", e.getMessage());
            }
        }
    }
}
