/*
 * Volley success callback for a feedback submission that thanks the user, clears both the
 * suggestion and contact fields and unlocks the submit button, reaching all of them through the
 * FeedbackSubmitListener that created it; the JSON body is not read.
 */
package com.solvano.math.tmath.activity;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class FeedbackSuccessListener implements Response.Listener<JSONObject> {
    final FeedbackSubmitListener owner;

    FeedbackSuccessListener(FeedbackSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        //提示成功
        Toast.makeText(owner.activity,"提交成功,感谢您的意见!",Toast.LENGTH_SHORT).show();
        //删除输入框内容
        owner.activity.editView.setText("");
        owner.contactEdit.setText("");
        //提交按钮可用
        owner.submitButton.setEnabled(true);
    }
}
