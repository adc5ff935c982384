/*
 * Handles a failed textbook-info request by logging the error's message, or a fixed fallback text
 * when the error or its message is missing, then showing a toast.
 */
package com.solvano.math.tmath.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 教材信息获取失败处理类
 */
class BookErrorListener implements Response.ErrorListener {

    final ContentLoader repository;

    BookErrorListener(ContentLoader repository){
        this.repository = repository;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.i("BOOKDAO", (volleyError != null && !TextUtils.isEmpty(volleyError.getMessage())) ? volleyError.getMessage() : "未知异常");
        ToastUtils.show(MyApplication.getInstance(), "网络错误");
    }
}
