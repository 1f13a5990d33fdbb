package com.galtabex.vip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galtabex.vip.KcApplication;

/**
 * Other apps on the device.
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(String packageName) {
        try {
            KcApplication.instance.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the main screen on its tab (2: my courses). */
    public static void openPage(Activity activity, int tab) {
        activity.startActivity(new Intent().setClassName(activity, "com.galtabex.vip.home.ui.MainActivity").putExtra("main_tab", tab));
    }

    /** Keeps the last payment's result (2: not confirmed yet). */
    public static void recordPayResult(Context context, int result) {
        PreferenceHelper.putString("pay_result", String.valueOf(result));
    }
}
