/*
 * Volley failure callback for a feedback submission that reaches the submit button and activity
 * through the FeedbackSubmitListener that created it, undoing the button lock set before the
 * request was sent.
 */
package com.solvano.math.tmath.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
    final FeedbackSubmitListener owner;

    FeedbackErrorListener(FeedbackSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //提交按钮可用
        owner.submitButton.setEnabled(true);
        //提示网络错误
        Toast.makeText(owner.activity,"网络错误",Toast.LENGTH_SHORT).show();
    }
}
