/*
 * Tests the user center screen hosted alone in a plain FragmentActivity, with a fresh test server
 * and a signed-in user set up before each test: the profile fields, the settings link, the update
 * offer, and the upgrade service's download with its checksum check passing or failing. The
 * upgrade tests bind the service by hand and count its retry lines in the log.
 */
package com.galtabex.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.model.ModelFactory;
import com.galtabex.vip.util.FileSizeFormat;
import com.galtabex.vip.common.ui.widget.dialog.UpgradeDialog;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.new11.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginActivityTest.signIn("abc123", new Intent());
        host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commit();
        // commit only schedules the transaction; running it now lets the tests find the fragment's
        // views at once.
        host.getSupportFragmentManager().executePendingTransactions();
    }

    private TextView text(int id) {
        return host.findViewById(id);
    }

    @Test
    public void showsTheSignedInUserAndOpensSettings() {
        assertEquals("小明", text(R.id.ucenter_nickname).getText().toString());
        // The phone keeps its first three and last four digits, with four stars between.
        assertEquals("138****0001", text(R.id.ucenter_phone).getText().toString());
        // The sign-in prompt is hidden for a signed-in user.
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
        // The title carries the version the test server offers, 1.1.0.
        assertEquals("发现新版本 1.1.0", title.getText().toString());
    }

    /** The service started and bound as at the app's start (Robolectric leaves the binding to the test). */
    private void offerUpgrade() throws Exception {
        // Empties the upgrade folder so nothing from an earlier test is already there; a missing
        // folder is left as it is.
        FileSizeFormat.deleteFiles(new File(ModelFactory.UPGRADE_DIR));
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class).create().startCommand(0, 1).get();
        // As in AppStart, the first bound connection receives the service's binder.
        shadowOf(host.getApplication()).getBoundServiceConnections().get(0).onServiceConnected(null, service.onBind(null));
        text(R.id.ucenter_version).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
    }

    /**
     * Counts lines logged under the AppUpgradeService tag that end in "retry".
     */
    private long retries() {
        return ShadowLog.getLogsForTag("AppUpgradeService").stream().filter(l -> l.msg.endsWith("retry")).count();
    }

    @Test
    public void upgradeDownloadsChecksTheMd5AndAsksToInstall() throws Exception {
        offerUpgrade();
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_install).performClick();
        TestServer.waitFor(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file's bytes, read as UTF-8, must equal the package text the server holds.
        assertEquals(TestServer.store().get("upgradeApk").getAsString(),
                new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8));
        assertEquals(0, retries());
        // A second service created and destroyed must leave exactly one connectivity receiver on
        // the application.
        Robolectric.buildService(AppUpgradeService.class).create().destroy();
        assertEquals(1, shadowOf(host.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    @Test
    public void aWrongMd5RetriesThreeTimesAndInstallsNothing() throws Exception {
        offerUpgrade();
        // Replaces the package after the offer, so the downloaded bytes no longer match the
        // checksum offered.
        TestServer.store().addProperty("upgradeApk", "损坏的安装包");
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_install).performClick();
        TestServer.waitFor(() -> retries() == 3);
        // Lets any fourth attempt or install start show up before asserting there were none.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, retries());
        assertNull(shadowOf(host.getApplication()).getNextStartedActivity());
        // No notification may remain under the service's id.
        assertNull(shadowOf(host.getSystemService(NotificationManager.class)).getNotification(AppUpgradeService.NOTIFICATION_ID));
    }
}
