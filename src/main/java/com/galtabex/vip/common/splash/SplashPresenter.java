/*
 * Runs the splash screen. onCreate asks for the phone state and storage permissions, and start
 * reads the config, shows its ad image if it has one, then counts down from COUNTDOWN_SECONDS into
 * the main screen. The tick runnable and jumpToMain share the handler, and both jumpToMain and
 * onDestroy remove pending ticks so none fires after leaving.
 */
package com.galtabex.vip.common.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtabex.vip.common.model.ConfigModel;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.ui.SplashActivity;
import com.galtabex.vip.common.ui.WebViewActivity;
import com.galtabex.vip.home.ui.MainActivity;
import com.galtabex.vip.wrapper.KcPermissionRequestFragment;

/**
 * The start: asks for the permissions, then shows the config's ad if it has one and counts down
 * into the main screen.
 */
public class SplashPresenter extends BasePresenter {

    private static final int COUNTDOWN_SECONDS = 3;

    private final SplashActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;
    private String adLink;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: start sets count to 3 and runs the tick at once, showing "3s". Ticks one, two
            // and three seconds later show "2s", "1s" and then find 0, so the main screen opens
            // about three seconds in.
            if (count <= 0) {
                jumpToMain();
                return;
            }
            activity.showCountdown(count + "s");
            count--;
            handler.postDelayed(this, 1000);
        }
    };

    public SplashPresenter(SplashActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        KcPermissionRequestFragment.request(activity.getSupportFragmentManager(), false,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void start() {
        ConfigModel configModel = new ConfigModel();
        configModel.refresh();
        Config config = configModel.getConfig();
        if (config != null && !TextUtils.isEmpty(config.adImage)) {
            adLink = config.adLink;
            activity.showAd(config.adImage);
        }
        count = COUNTDOWN_SECONDS;
        tick.run();
    }

    public void openAd() {
        // Without an ad link a tap does nothing, and the countdown keeps running.
        if (TextUtils.isEmpty(adLink)) {
            return;
        }
        // The main screen is opened and the splash finished first, so the web page sits above the
        // main screen and going back from it lands there.
        jumpToMain();
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("url", adLink));
    }

    public void jumpToMain() {
        handler.removeCallbacks(tick);
        // isFinishing keeps the main screen from opening twice when both the tap and the countdown
        // reach this method.
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
    }
}
