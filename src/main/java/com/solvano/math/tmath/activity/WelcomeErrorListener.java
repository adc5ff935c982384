/*
 * Volley failure callback for the welcome screen that ignores the error entirely, so a failed
 * request leaves the activity's stored mingYan as it was.
 */
package com.solvano.math.tmath.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WelcomeErrorListener implements Response.ErrorListener {
    final WelcomActivity activity;
    WelcomeErrorListener(WelcomActivity welcomActivity) {
        this.activity = welcomActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
