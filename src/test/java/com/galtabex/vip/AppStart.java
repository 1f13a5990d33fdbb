package com.galtabex.vip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.vip.common.ui.SplashActivity;
import com.galtabex.vip.home.ui.MainActivity;
import com.galtabex.vip.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): runs the launcher with the server
 * stand-in, grants the permissions, counts down into the main screen, opens each tab (signing in
 * when asked), and saves each screen under target/screens/ with the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(Duration.ZERO);
        shot(splash, "1_splash");
        android.app.Activity act = splash;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(Duration.ofSeconds(4));

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        idle(Duration.ofSeconds(1));
        shot(main, "2_home");

        main.findViewById(R.id.tab_my_course).performClick();
        Activity login = LoginActivityTest.signIn("abc123", shadowOf(main).getNextStartedActivityForResult().intent);
        main.onActivityResult(4, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle(Duration.ofSeconds(1));
        shot(main, "3_my_course");
        int index = 4;
        for (int tab : new int[]{R.id.download_tab, R.id.tab_user_center}) {
            main.findViewById(tab).performClick();
            idle(Duration.ofSeconds(1));
            shot(main, index++ + (tab == R.id.download_tab ? "_download" : "_user_center"));
        }
    }

    private static void idle(Duration duration) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(duration.dividedBy(20));
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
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
