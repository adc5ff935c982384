/*
 * Volley success callback for the welcome screen that turns a JSON object with type, content and
 * author into a MingYan and stores it on the activity, but only when all three values are
 * non-empty.
 */
package com.solvano.math.tmath.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.solvano.math.tmath.model.MingYan;

import org.json.JSONObject;

class MingYanResponseListener implements Response.Listener<JSONObject> {
    final WelcomActivity activity;

    MingYanResponseListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        String type = response.optString("type","");
        String content = response.optString("content","");
        // Unlike the two lines above this passes no default, but optString still returns an empty
        // string for a missing key, so the check below rejects it.
        String author = response.optString("author");

        // If any value is empty the activity keeps the mingYan it already had.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(author)) {
            MingYan mingYan = new MingYan();
            mingYan.setAuthor(author);
            mingYan.setContent(content);
            mingYan.setType(type);
            activity.mingYan = mingYan;
        }
    }
}
