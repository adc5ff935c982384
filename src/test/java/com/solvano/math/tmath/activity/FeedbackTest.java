/*
 * Drives the feedback screen YiJianActity. An empty suggestion shows a toast and sends nothing,
 * while a sent suggestion is written to feedback.txt and clears both fields. A stopped server
 * brings an error toast and keeps the text. Each test gets a fresh activity and its three views
 * from openFeedback.
 */
package com.solvano.math.tmath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.solvano.math.tmath.R;
import com.solvano.math.tmath.Stubs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private EditText suggestion;
    private EditText contact;
    private Button submit;

    @Before
    public void openFeedback() throws Exception {
        Stubs.start();
        YiJianActity activity = Robolectric.buildActivity(YiJianActity.class).setup().get();
        suggestion = (EditText) activity.findViewById(R.id.yijian_edit_yijian);
        contact = (EditText) activity.findViewById(R.id.yijian_id_contact_phone);
        submit = (Button) activity.findViewById(R.id.btn_submit);
    }

    @Test
    public void anEmptySuggestionOnlyToasts() throws Exception {
        // Comparing the request log before and after shows that no request went out; the 300 ms
        // sleep gives a stray request time to show up.
        String before = Stubs.read("requests.log");
        contact.setText("13800000000");
        submit.performClick();
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        Thread.sleep(300);
        assertEquals(before, Stubs.read("requests.log"));
    }

    @Test
    public void aSentSuggestionIsKeptAndTheFieldsClear() throws Exception {
        // nanoTime makes the text unique, so the contains check cannot match a line left in
        // feedback.txt by an earlier run.
        String text = "希望增加习题 " + System.nanoTime();
        suggestion.setText(text);
        contact.setText("reader@example.com");
        submit.performClick();
        // The button is disabled while the request runs and enabled again when it ends, which the
        // wait below depends on.
        assertFalse(submit.isEnabled());
        Stubs.idleUntil(() -> submit.isEnabled());
        assertEquals("提交成功,感谢您的意见!", ShadowToast.getTextOfLatestToast());
        // Each stored line is the suggestion, a tab, the contact and a newline.
        assertTrue(Stubs.read("feedback.txt").contains(text + "\treader@example.com\n"));
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
    }

    @Test
    public void aServerThatIsDownToastsAndReenables() throws Exception {
        Stubs.stop();
        try {
            suggestion.setText("建议");
            submit.performClick();
            // No toast appears on the click itself; the error toast comes only once the failed
            // request ends.
            assertNull(ShadowToast.getTextOfLatestToast());
            Stubs.idleUntil(() -> submit.isEnabled());
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
            assertEquals("建议", suggestion.getText().toString());
        } finally {
            // Starts the stubs again in finally, so later tests find them running even if an
            // assertion here fails.
            Stubs.start();
        }
    }
}
