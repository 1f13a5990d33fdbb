/*
 * Walks through app start with TestServer running. It covers the splash screen's permission
 * request, countdown, ad and skip button, and the dialog shown when permission is denied. It also
 * covers MainActivity's tabs, including the sign-in that the my-course tab needs first. launch and
 * answerPermissions are package-visible so other tests can start the app the same way.
 * startedClass consumes the next started intent, so each call sees a different one.
 */
package com.galtabex.vip.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.list.ui.ListMvpViewFragment;
import com.galtabex.vip.common.model.ConfigModel;
import com.galtabex.vip.common.ui.SplashActivity;
import com.galtabex.vip.login.LoginActivity;
import com.galtabex.vip.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Opens the launcher and answers its permission request. */
    static SplashActivity launch(boolean grant) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles first so the splash has issued its permission request before it is answered.
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(splash, grant);
        return splash;
    }

    static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result: all granted or all denied.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The answer goes to the activity with the request code it asked with, and the idle then
        // lets it act on the answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visible(MainActivity main, String tag) {
        android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Counts a fragment as shown only if it is attached under that tag, has a view, and that
        // view is visible.
        return fragment != null && fragment.getView() != null && fragment.getView().getVisibility() == android.view.View.VISIBLE;
    }

    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void countdownThenSkipReachMain() throws Exception {
        SplashActivity splash = launch(true);
        // The countdown starts at three seconds, and four seconds of idle time lets it run out and
        // open MainActivity.
        assertEquals(" 3s", ((TextView) splash.findViewById(R.id.countdown_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
        // The first launch fetches the config. Waiting for its ad image means the second launch
        // has an ad to show.
        TestServer.waitFor(() -> new ConfigModel().getConfig().adImage != null);

        SplashActivity skipped = launch(true);
        ImageView ad = skipped.findViewById(R.id.ad_image);
        TestServer.waitFor(() -> ad.getDrawable() != null);
        skipped.findViewById(R.id.skip_button).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(skipped));
    }

    @Test
    public void deniedPermissionShowsTheDialogAndAGrantStillStarts() {
        SplashActivity splash = launch(false);
        assertEquals("需要使用电话权限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.permission_title)).getText().toString());
        // Confirming the dialog asks again, and this time the grant lets the skip button reach
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(splash, true);
        splash.findViewById(R.id.skip_button).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void tabsOpenAndMyCourseAsksForSignInFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main, "HomeFragment"));
        View marker = main.findViewById(R.id.float_marker);
        assertEquals(View.GONE, marker.getVisibility());

        main.findViewById(R.id.tab_my_course).performClick();
        // The my-course tab starts login for a result instead of switching, and the tab stays
        // unselected.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(main.findViewById(R.id.tab_my_course).isSelected());

        Activity signedIn = LoginActivityTest.signIn("abc123", login);
        // Feeds the login screen's result code and intent back to MainActivity with request code
        // 4. Only then is the tab selected and its fragment shown.
        main.onActivityResult(4, shadowOf(signedIn).getResultCode(), shadowOf(signedIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_my_course).isSelected());
        assertTrue(visible(main, "MyCourseFragment"));
        ListMvpViewFragment myCourse = (ListMvpViewFragment) main.getSupportFragmentManager().findFragmentByTag("MyCourseFragment");
        // The signed-in user's three courses load.
        TestServer.waitFor(() -> myCourse.getPresenter().getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_new_homework).getVisibility());
        marker.performClick();
        PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The back press first dismisses the category popup that the marker opened, and it does
        // not finish the activity.
        main.onBackPressed();
        assertFalse(categories.isShowing());
        assertFalse(main.isFinishing());

        // Each of these tabs becomes selected and keeps the marker hidden. The loop ends on home,
        // so the user center is hidden afterwards.
        for (int tab : new int[]{R.id.download_tab, R.id.tab_user_center, R.id.tab_home}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.findViewById(tab).isSelected());
            assertEquals(View.GONE, marker.getVisibility());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DownloadFragment").isAdded());
        assertFalse(visible(main, "UserCenterFragment"));
    }

    @Test
    public void anActionInTheLaunchIntentIsHandled() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra", "main");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // A launch intent with the extra set to "main" makes MainActivity start another
        // MainActivity.
        assertEquals(MainActivity.class.getName(), startedClass(main));
    }
}
