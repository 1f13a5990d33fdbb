/*
 * Starts screens by class with optional extras, either plainly or for a result. Also closes the
 * screens KcApplication lists when the user logs out, and reads the app's signing certificate.
 */
package com.galtabex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.account.model.AccountManager;

/**
 * Opens the app's screens.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A start from an Application or Service context has no task to join, and without
        // FLAG_ACTIVITY_NEW_TASK Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The result comes back to this activity's onActivityResult along with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /** After a logout: the account's listeners hear of it and the screens kept for it close. */
    public static void onLogout() {
        // Listeners are told before any screen finishes.
        AccountManager.getInstance().notifyLogout();
        for (Activity activity : KcApplication.instance.getActivities()) {
            activity.finish();
        }
    }

    /** The app's signing certificate, as hex characters. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is returned.
            return info.signatures[0].toCharsString();
        } catch (Exception e) {
            // Any failure, including an empty signatures array, yields an empty string.
            return "";
        }
    }
}
