/*
 * Runs the app end to end under Robolectric with native graphics. A started activity is only
 * recorded, so the test builds the next screen from its intent and feeds results back by hand;
 * idle and waitFor let the main looper run while real time passes for the server's answers. shot
 * draws a window to a PNG and prints its visible text.
 */
package com.galtabex.vip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galtabex.vip.account.AppUpgradeService;
import com.galtabex.vip.common.ui.SplashActivity;
import com.galtabex.vip.common.ui.widget.dialog.UpgradeDialog;
import com.galtabex.vip.home.ui.MainActivity;
import com.galtabex.vip.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): runs the launcher with the server
 * stand-in, grants the permissions, counts down into the main screen, opens each tab (signing in
 * when asked), checks for an update and installs it, and saves each screen under target/screens/
 * with the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        // The host's part: Robolectric connects the application's binding of the upgrade service only when told to.
        AppUpgradeService upgradeService = Robolectric.buildService(AppUpgradeService.class).create().startCommand(0, 1).get();
        // The first connection the application bound gets the service's binder, as if the system
        // had connected it.
        shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceConnected(null, upgradeService.onBind(null));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Even with zero looper time, idle still sleeps 20 times 20 ms so background work can
        // post.
        idle(Duration.ZERO);
        shot(splash.getWindow(), "1_splash");
        android.app.Activity act = splash;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so each permission reads as
        // granted.
        int[] granted = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(Duration.ofSeconds(4));

        // The intent the splash screen started; the main screen is built from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        idle(Duration.ofSeconds(1));
        shot(main.getWindow(), "2_home");

        main.findViewById(R.id.tab_my_course).performClick();
        // The tab asked for sign-in for a result; that intent goes to the sign-in helper, which
        // returns the screen it ran.
        Activity login = LoginActivityTest.signIn("abc123", shadowOf(main).getNextStartedActivityForResult().intent);
        // Its result reaches the main screen by hand, under request code 4.
        main.onActivityResult(4, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle(Duration.ofSeconds(1));
        shot(main.getWindow(), "3_my_course");
        // Numbers go on after 3_my_course; index++ plus a String gives "4_download" then
        // "5_user_center".
        int index = 4;
        for (int tab : new int[]{R.id.download_tab, R.id.tab_user_center}) {
            main.findViewById(tab).performClick();
            idle(Duration.ofSeconds(1));
            shot(main.getWindow(), index++ + (tab == R.id.download_tab ? "_download" : "_user_center"));
        }
        main.findViewById(R.id.ucenter_version).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        shot(ShadowDialog.getLatestDialog().getWindow(), "6_upgrade");
        // Cleared so the peek below sees only what the install button starts.
        shadowOf(main).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_install).performClick();
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        System.out.println("== 7_install: " + shadowOf(main).getNextStartedActivity());
    }

    /**
     * Advances the main looper by duration in 20 equal slices, each after 20 ms of real sleep; 4 s
     * gives 200 ms slices and at least 0.4 s of wall time.
     */
    private static void idle(Duration duration) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(duration.dividedBy(20));
        }
    }

    private static void shot(Window window, String name) throws Exception {
        View root = window.getDecorView();
        // The decor view must be laid out: createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + ": " + text);
    }

    /**
     * Depth-first: a view not shown is skipped with its subtree, and each non-empty TextView,
     * buttons and inputs included, adds its text and " | ".
     */
    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
