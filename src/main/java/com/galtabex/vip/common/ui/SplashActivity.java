/*
 * Splash screen: it hides the title bar, swallows the back key, and shows an ad and countdown text
 * that its presenter pushes. A click on the ad opens it, and skip jumps to the main screen, both
 * through the presenter. When the permission request fragment reports a grant, the global
 * permission flag is set and the presenter starts. A denial either closes the screen or shows a
 * dialog explaining the permission, whose positive button asks again.
 */
package com.galtabex.vip.common.ui;

import android.Manifest;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.KeyEvent;
import android.view.View;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.common.splash.SplashPresenter;
import com.galtabex.vip.databinding.SplashBinding;
import com.galtabex.vip.permission.PermissionDialog;
import com.galtabex.vip.wrapper.KcPermissionRequestFragment;
import com.umeng.analytics.MobclickAgent;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseDatabindingActivity<SplashPresenter> implements
        SplashView, KcPermissionRequestFragment.PermissionCallback {

    private static final String TAG = "SplashActivity";


    private SplashBinding binding;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 闪屏界面消费掉back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and the resume are paired with the page end and pause in onPause, so the
        // analytics page time covers only the visible period.
        MobclickAgent.onPageStart("DefaultScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DefaultScreen");
        MobclickAgent.onPause(this);
    }


    @Override
    protected ActivityDelegate<SplashPresenter> createActivityDelegate() {
        return new ActivityDelegate<SplashPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_splash;
            }

            @Override
            public SplashPresenter createPresenter() {
                return new SplashPresenter(SplashActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // The binding is stored before the listeners and onBindingReady, so showAd and
                // showCountdown can use it from then on.
                SplashActivity.this.binding = (SplashBinding) binding;
                SplashActivity.this.binding.adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().openAd();
                    }
                });
                SplashActivity.this.binding.skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().jumpToMain();
                    }
                });
                onBindingReady();
            }
        };
    }

    /**
     * Hook for subclasses once the binding and click listeners are set; it does nothing by
     * default.
     */
    protected void onBindingReady() {

    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo titleInfo = super.createTitleInfo();
        // The title bar is hidden so the splash layout fills the screen.
        titleInfo.setVisibility(View.GONE);
        return titleInfo;
    }

    @Override
    public void showAd(String url) {
        // The ad layout is made visible only when the presenter supplies an ad, and the image
        // loads from the URL.
        binding.adLayout.setVisibility(View.VISIBLE);
        binding.adImage.setImageURI(url);
    }

    @Override
    public void showCountdown(String text) {
        // The leading space separates the countdown from the text placed before it in the layout.
        binding.countdownText.setText(" " + text);
    }

    @Override
    public void onPermissionsGranted(@NotNull String[] permissions) {
        // The global flag is set before start, so code run by the presenter already sees the
        // permission as granted.
        KcApplication.permissionGranted.setValue(true);
        getPresenter().start();
    }

    @Override
    public void onPermissionDenied(@NotNull final String permission, boolean shouldExit) {
        // When shouldExit is true the screen closes without explaining.
        if (shouldExit) {
            finish();
        } else {
            // For a permission not listed below, the title and text stay empty and the icon is 0,
            // but the dialog is still shown.
            String desc = "";
            String title = "";
            @DrawableRes int iconRes = 0;
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    desc = "我们需要该权限确定您的设备ID，以保证您的账户安全性，我们不会拨打电话或影响您的其它通话。\n" +
                            "为了您能够正常的使用，请您开启电话权限。";
                    title = "需要使用电话权限";
                    iconRes = R.drawable.ic_toast_phone_jurisdiction;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    desc = "使用APP时必须要用到您的存储权限，以确保您能够正常的听课及下载资料。\n" +
                            "开启存储权限还能有效的降低您的流量消耗（缓存），避免浪费流量。";
                    title = "需要使用存储权限";
                    iconRes = R.drawable.ic_toast_storage_jurisdiction;
                    break;
            }
            PermissionDialog.show(getSupportFragmentManager(), title, desc, iconRes, new PermissionDialog.Callback() {
                @Override
                public void onCancelViewClick() {
                    // Declining the explanation closes the splash screen.
                    finish();
                }

                @Override
                public void onPositiveViewClick() {
                    // Asks for the permission again through a new request fragment; a second
                    // denial closes this screen.
                    KcPermissionRequestFragment.request(getSupportFragmentManager(), true, permission);
                }
            });
        }
    }
}
