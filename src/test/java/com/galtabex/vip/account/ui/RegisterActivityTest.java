/*
 * Drives the registration screen against a started TestServer. requestCode types a phone number,
 * taps the code button and reads back the code the server stored for that number. submit types a
 * password, taps submit and waits for the screen to finish or for a given toast. The tests cover a
 * code filled in from a broadcast SMS, a wrong code and an already-registered number, checking the
 * server's users array, which starts with one entry.
 */
package com.galtabex.vip.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Each test gets a freshly created, started and resumed screen, built only after the
        // server is up.
        activity = Robolectric.setupActivity(RegisterActivity.class);
    }

    /**
     * The button's label ending in the countdown suffix shows that the request was answered. Only
     * then is the code read from the server's smsCodes object, keyed by the phone.
     */
    private String requestCode(String phone) throws Exception {
        edit(R.id.register_phone_edit).setText(phone);
        activity.findViewById(R.id.register_verify_code_request).performClick();
        TextView request = activity.findViewById(R.id.register_verify_code_request);
        TestServer.waitFor(() -> request.getText().toString().endsWith("S后重发"));
        return TestServer.store().getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private EditText edit(int id) {
        return activity.findViewById(id);
    }

    private void submit(String toastOrNull) throws Exception {
        edit(R.id.register_password_edit).setText("secret1");
        activity.findViewById(R.id.register_submit).performClick();
        // The wait ends as soon as the activity finishes or the latest toast equals the given
        // text. Because of the short-circuit, equals is called on the argument only while the
        // activity is not finishing.
        TestServer.waitFor(() -> activity.isFinishing() || toastOrNull.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        String code = requestCode("13900000009");
        // The code arrives by SMS and the receiver fills it in.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("您的验证码是" + code + "，5分钟内有效"));
        // Runs the main looper so the broadcast reaches the receiver before the code field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, edit(R.id.register_verify_code_edit).getText().toString());

        submit("");

        // Success means result code 3 and a signed-in account. The new user is the second entry,
        // and its nickname ends with the phone's last four digits, 0009.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("学员0009", TestServer.store().getAsJsonArray("users").get(1).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String code = requestCode("13900000009");
        // Picks six digits that are certain to differ from the real code: 111111 if the code
        // happens to be 000000, otherwise 000000.
        edit(R.id.register_verify_code_edit).setText(code.equals("000000") ? "111111" : "000000");
        submit("请输入正确验证码");
        assertEquals(1, TestServer.store().getAsJsonArray("users").size());
    }

    @Test
    public void registeredPhoneIsRefused() throws Exception {
        edit(R.id.register_verify_code_edit).setText(requestCode("13800000001"));
        submit("手机号已注册");
        assertEquals(1, TestServer.store().getAsJsonArray("users").size());
    }

    /** An incoming SMS broadcast: one GSM deliver PDU with the text in UCS-2. */
    private static Intent sms(String text) {
        // UCS-2 text is written as big-endian UTF-16, two bytes per character here, so a
        // 10-character message gives 20 body bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // A fixed hex header comes first, then the length byte and the body, each byte as two
        // uppercase hex digits.
        StringBuilder hex = new StringBuilder("0004" + "0B81" + "0196000000F0" + "0008" + "52108121000000");
        // The length is the byte count, not the character count: 20 bytes append 14.
        hex.append(String.format("%02X", body.length));
        for (byte b : body) {
            hex.append(String.format("%02X", b));
        }
        // Turns the hex back into bytes two digits at a time, so 60 digits give 30 bytes. The cast
        // stores values above 7F as negative bytes.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // The single PDU goes in the pdus extra with the 3gpp format, as carried by the platform's
        // SMS-received broadcast.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
    }
}
