/*
 * Feedback screen: after setting up the toolbar it binds the feedback text field, the contact
 * field and the submit button, and gives FeedbackSubmitListener the activity, the contact field
 * and the button; the feedback text stays reachable through the activity's editView field.
 */
package com.solvano.math.tmath.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solvano.math.tmath.R;

public class YiJianActity extends BaseActivity {

    EditText editView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_jian_actity);
        setupToolbar();
        bindViews();
    }

    private void bindViews() {
        editView = (EditText) findViewById(R.id.yijian_edit_yijian);
        EditText contactEdit = (EditText) findViewById(R.id.yijian_id_contact_phone);
        final Button submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(new FeedbackSubmitListener(this, contactEdit, submit));
    }

}
