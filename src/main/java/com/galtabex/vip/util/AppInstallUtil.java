package com.galtabex.vip.util;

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
}
