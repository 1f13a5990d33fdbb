/*
 * Drives the free subscription screen for course c101 through its phone and SMS-code flow against
 * TestServer. setUp starts the server and opens the screen with a course id and a QQ group number.
 * subscribe fills in the phone, requests a code, reads the code the server issued from its store,
 * and submits either that code or a different one. One test expects a dialog naming the QQ group,
 * an OK result, a finishing screen and one stored subscription; the other expects an error toast
 * and no subscription.
 */
package com.galtabex.vip.lesson.lessondetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeSubscribeActivityTest {

    private FreeSubscribeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Intent intent = new Intent().putExtra("course_id", "c101").putExtra("subscribe_qq", "123456789");
        activity = Robolectric.buildActivity(FreeSubscribeActivity.class, intent).setup().get();
    }

    /** Asks for a code for the phone, types the issued code or another and submits. */
    private void subscribe(boolean issuedCode) throws Exception {
        ((EditText) activity.findViewById(R.id.subscribe_phone_edit)).setText("13900000009");
        TextView request = activity.findViewById(R.id.subscribe_request_code);
        request.performClick();
        // Once the code is issued, the request button's label switches to a countdown ending in
        // this suffix, so the store is read only after that.
        TestServer.waitFor(() -> request.getText().toString().endsWith("S后重发"));
        // For a wrong code the test picks another six-digit value: if the server issued 000000 it
        // types 111111, otherwise 000000, so the typed code never matches by chance.
        String issued = TestServer.store().getAsJsonObject("smsCodes").get("13900000009").getAsString();
        ((EditText) activity.findViewById(R.id.subscribe_code_edit)).setText(issuedCode ? issued : issued.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.subscribe_submit).performClick();
    }

    @Test
    public void subscribesWithTheSmsCode() throws Exception {
        subscribe(true);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("预约成功！\n请加入QQ群：123456789", ((TextView) dialog.findViewById(R.id.subscribe_qq_text)).getText().toString());

        dialog.findViewById(R.id.subscribe_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(1, TestServer.store().getAsJsonArray("subscriptions").size());
    }

    @Test
    public void wrongCodeGivesItsMessage() throws Exception {
        subscribe(false);
        TestServer.waitFor(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestServer.store().getAsJsonArray("subscriptions").size());
    }
}
