/*
 * Fills the type, content and author views of MainActivity from a daily quote JSON response.
 */
package com.solvano.math.tmath;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 每日名言的监听器
 */
class DailyQuoteListener implements Response.Listener<JSONObject> {

    final MainActivity activity;

    DailyQuoteListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        final String type = response.optString("type", "");
        final String content = response.optString("content", "");
        // With no fallback given, org.json still returns an empty string for a missing key, so the
        // check below treats all three fields alike.
        final String author = response.optString("author");
        // If any field is empty, for example a response with type and content but no author, no
        // view changes, so a partial quote is never shown.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(author)) {
            TextView typeTxt = (TextView) activity.findViewById(R.id.main_view_my_type);
            typeTxt.setText(type);

            TextView myContent = (TextView) activity.findViewById(R.id.main_view_my_content);
            myContent.setText(content);

            TextView authorTxt = (TextView) activity.findViewById(R.id.main_view_my_author);
            authorTxt.setText(author);
        }
    }
}
