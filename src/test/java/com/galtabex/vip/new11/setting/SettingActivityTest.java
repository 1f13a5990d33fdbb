/*
 * Tests the settings screen with phone 13800000001 signed in through LoginActivityTest.signIn. One
 * test writes a 2048-byte file in the live cache directory and another in the app files directory,
 * waits for the cache size label, clears the cache and checks both files are gone. Another follows
 * the storage chooser and returns its choice. A third confirms logout and checks the account
 * state, the nickname preference and that the screen finishes.
 */
package com.galtabex.vip.new11.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.live.LiveCache;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.setting.ui.StorageLocationActivity;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each test assigns this itself, since setUp only signs in and the cache test must write its
     * files before the screen is built.
     */
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginActivityTest.signIn("abc123", new Intent());
    }

    @Test
    public void clearsTheCache() throws Exception {
        LiveCache.getCacheDir().mkdirs();
        File live = new File(LiveCache.getCacheDir(), "part.ts");
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.dat");
        for (File file : new File[]{live, saved}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
        }
        activity = Robolectric.setupActivity(SettingActivity.class);
        TextView size = activity.findViewById(R.id.clean_cache_size);
        // The size label is filled in after the screen is set up, so the test waits for it to read
        // 2.0KB before pressing clear.
        TestServer.waitFor(() -> "2.0KB".equals(size.getText().toString()));

        activity.findViewById(R.id.clean_cache).performClick();
        TestServer.waitFor(() -> "0B".equals(size.getText().toString()));

        assertFalse(live.exists());
        assertFalse(saved.exists());
    }

    @Test
    public void choosesTheDownloadStorage() {
        activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.change_download_disk).performClick();
        // The chooser's start intent is kept because receiveResult must be given that same intent
        // to route the result back to the settings screen.
        Intent choose = shadowOf(activity).getNextStartedActivity();

        StorageLocationActivity location = Robolectric.buildActivity(StorageLocationActivity.class, choose).setup().get();
        ((ViewGroup) location.findViewById(R.id.storage_list)).getChildAt(0).performClick();
        // Clicking the first entry puts the choice in the chooser's result intent under
        // storageLocationKey, and the label check after receiveResult shows that the settings
        // screen reads that extra.
        assertEquals("手机存储", shadowOf(location).getResultIntent().getStringExtra("storageLocationKey"));

        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("手机存储", ((TextView) activity.findViewById(R.id.change_download_disk_name)).getText().toString());
    }

    @Test
    public void logsOut() {
        activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.account_logout).performClick();
        // Logout is confirmed through the confirm button of the latest dialog, which the logout
        // click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();

        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("", PreferenceHelper.getString("login_nickname"));
        assertTrue(activity.isFinishing());
    }
}
