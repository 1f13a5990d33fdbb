/*
 * Tests password recovery without a signed-in user: requesting an SMS code, the resend countdown
 * and its reset, then setting a new password with the code the server issued.
 */
package com.galtabex.vip.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        FindPwdActivity activity = Robolectric.setupActivity(FindPwdActivity.class);
        ((EditText) activity.findViewById(R.id.find_pwd_phone_edit)).setText("13800000001");
        activity.findViewById(R.id.find_pwd_verify_code_request).performClick();
        TextView request = activity.findViewById(R.id.find_pwd_verify_code_request);
        // The button shows a countdown once the server has answered the code request.
        TestServer.waitFor(() -> request.getText().toString().endsWith("S后重发"));
        // After the reset, two seconds of looper time bring back the plain request label.
        activity.resetCountdown();
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.acty_register_verify_code_request_txt), request.getText().toString());
        // The code is read from the server's data rather than from any message.
        String code = TestServer.store().getAsJsonObject("smsCodes").get("13800000001").getAsString();

        ((EditText) activity.findViewById(R.id.find_pwd_verify_code_edit)).setText(code);
        ((EditText) activity.findViewById(R.id.find_pwd_password_edit)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.find_pwd_repeat_password_edit)).setText("newpass1");
        activity.findViewById(R.id.find_pwd_submit).performClick();
        TestServer.waitFor(activity::isFinishing);

        // Success finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "newpass1" is 8 letters and digits, inside the 6 to 16 that isValidPassword allows, and
        // ends up as the first user's password.
        assertEquals("newpass1", TestServer.store().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
