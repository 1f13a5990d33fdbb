package com.galtabex.vip.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.ui.widget.dialog.UpgradeDialog;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.new11.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginActivityTest.signIn("abc123", new Intent());
        host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private TextView text(int id) {
        return host.findViewById(id);
    }

    @Test
    public void showsTheSignedInUserAndOpensSettings() {
        assertEquals("小明", text(R.id.ucenter_nickname).getText().toString());
        assertEquals("138****0001", text(R.id.ucenter_phone).getText().toString());
        assertEquals(View.GONE, text(R.id.ucenter_login).getVisibility());

        text(R.id.ucenter_setting).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offersTheServersNewerVersion() throws Exception {
        text(R.id.ucenter_version).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_title);
        assertEquals("发现新版本 1.1.0", title.getText().toString());
    }
}
