/*
 * Tests the account screens with a fresh test server and a signed-in user: logging out through the
 * confirm dialog, and renaming the nickname with valid and invalid input.
 */
package com.galtabex.vip.account.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.common.model.Dispatcher;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginActivityTest.signIn("abc123", new Intent());
    }

    @Test
    public void logsOutAndTellsTheListeners() {
        // A one-slot holder lets the anonymous listener store the arguments it received, since a
        // captured local cannot be reassigned.
        final Object[][] heard = new Object[1][];
        AccountManager.getInstance().addListener(new Dispatcher.ModelListener(getClass()) {
            @Override
            public void onModelChanged(Object... args) {
                heard[0] = args;
            }
        });
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);

        // Logging out takes two clicks: the button opens a dialog, whose confirm button does the
        // work.
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();

        assertFalse(AccountManager.getInstance().isLogin());
        // Listeners get two arguments: ACTION_LOGOUT and null.
        assertArrayEquals(new Object[]{AccountManager.ACTION_LOGOUT, null}, heard[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renamesTheNickname() throws Exception {
        RenameNickNameActivity activity = Robolectric.setupActivity(RenameNickNameActivity.class);
        EditText input = activity.findViewById(R.id.nickname_input);
        // The input starts with the signed-in user's nickname.
        assertEquals("小明", input.getText().toString());

        // Only Chinese characters and letters, so InputValidator.isValidNickname would accept it.
        input.setText("新名字abc");
        activity.findViewById(R.id.nickname_save).performClick();
        TestServer.waitFor(activity::isFinishing);

        // The new name is kept both in preferences under login_nickname and on the server's first
        // user.
        assertEquals("新名字abc", PreferenceHelper.getString("login_nickname"));
        assertEquals("新名字abc", TestServer.store().getAsJsonArray("users").get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void invalidNicknameIsRefused() {
        RenameNickNameActivity activity = Robolectric.setupActivity(RenameNickNameActivity.class);
        ((EditText) activity.findViewById(R.id.nickname_input)).setText("小明!");
        activity.findViewById(R.id.nickname_save).performClick();

        assertEquals("昵称只能包括汉字、英文字母和数字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A loading dialog shown before a parameter error must be closed by onParamError.
        activity.showLoadingDialog();
        activity.onParamError();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
