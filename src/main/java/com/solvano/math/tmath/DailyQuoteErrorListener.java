/*
 * Receives failures of the daily quote request and does nothing with them, so the quote views keep
 * the text they already show.
 */
package com.solvano.math.tmath;

import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * 每日名言的错误监听器
 */
class DailyQuoteErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    DailyQuoteErrorListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
