/*
 * Click handler for the feedback form that checks the suggestion text, posts it with the contact
 * field as JSON, and locks the submit button while the request runs. It passes itself to
 * FeedbackSuccessListener and FeedbackErrorListener, which read its activity, contactEdit and
 * submitButton fields to clear the form or unlock the button, so those fields are state shared by
 * the three classes.
 */
package com.solvano.math.tmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvano.math.tmath.util.StringUtils;
import com.solvano.math.tmath.util.http.HttpRequests;

import java.util.HashMap;
import java.util.Map;

class FeedbackSubmitListener implements View.OnClickListener {
    final YiJianActity activity;
    final EditText contactEdit;
    final Button submitButton;

    FeedbackSubmitListener(YiJianActity activity, EditText contactEdit, Button submitButton) {
        this.activity = activity;
        this.contactEdit = contactEdit;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View v) {
        Map<String,String> params = new HashMap<String,String>();
//        判断要提交的是否正确
            String  content = activity.editView.getText().toString();
            String  contact = contactEdit.getText().toString();
            // Only the suggestion is required; an empty contact field is still sent, as an empty
            // string.
            if(StringUtils.isEmpty(content)){
                Toast.makeText(activity,"请输入建议",Toast.LENGTH_SHORT).show();
            }else{
              params.put("content",content);
              params.put("contact",contact);
                //按钮不能点击
                submitButton.setEnabled(false);
                // Disabling the button before the post keeps repeated taps from sending duplicate
                // submissions; each of the two callbacks turns it back on.
                HttpRequests.postJson("http://mathserver.example/math/feedback",params,new FeedbackSuccessListener(this),new FeedbackErrorListener(this));
            }
    }
}
