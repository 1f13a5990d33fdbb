/*
 * Signs in through the login screen against TestServer as phone 13800000001. signIn is public and
 * static so other tests can reuse it to reach a signed-in state. It fills in phone and password,
 * submits, and waits until the screen either finishes or shows a toast. The good-password test
 * checks the returned tab, the sign-in state, the uid and the stored nickname; the wrong-password
 * test checks the toast and that no one is signed in.
 */
package com.galtabex.vip.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Signs in as the store's user 13800000001 through the login screen; returns the screen. */
    public static LoginActivity signIn(String password, Intent intent) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        // Either outcome ends the wait, a finish on success or a toast on refusal, so the same
        // helper serves both tests.
        TestServer.waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void signsInAndReturnsTheTab() throws Exception {
        LoginActivity login = signIn("abc123", new Intent().putExtra("main_tab", 2).putExtra("reg_from", "4"));

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The main_tab extra given on entry, 2 here, comes back in the result intent; 0 is only
        // the default used if it were absent.
        assertEquals(2, shadowOf(login).getResultIntent().getIntExtra("main_tab", 0));
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("u1", Global.getUid());
        assertEquals("小明", PreferenceHelper.getString("login_nickname"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = signIn("wrong99", new Intent());

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
