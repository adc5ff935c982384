/*
 * Volley success callback for a content page's category list: it stores the list on the activity,
 * picks the category whose link matches the page URL, and asks the activity to refresh its
 * category state.
 */
package com.solvano.math.tmath.activity;

import com.android.volley.Response;
import com.solvano.math.tmath.model.Categorys;

class CategorysResponseListener implements Response.Listener<Categorys> {
    final ContentWebViewActivity activity;

    CategorysResponseListener(ContentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Categorys response) {
        // A null response leaves the activity's previous categories and category untouched and
        // skips the refresh.
        if (response != null) {
            activity.categories = response;
            activity.category = activity.categories.findByLink(activity.url);
            activity.refreshCategoryState(2);
        }
    }
}
