package com.galtabex.vip.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtabex.vip.KcApplication;

/**
 * The app's stored settings and the signed-in user's details.
 */
public class PreferenceHelper {

    /**
     * These names are the stored keys; renaming one loses the values already saved under it.
     */
    public static final String KEY_PHONE = "login_phone";
    public static final String KEY_NO_PASSWORD = "login_no_password";

    private static SharedPreferences prefs() {
        // Needs KcApplication.instance set, so it cannot be used before the application exists.
        return KcApplication.instance.getAppContext().getSharedPreferences("kc_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", never null.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background; the new value reads back at once.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getPhone() {
        return getString(KEY_PHONE);
    }

    /** Whether the signed-in user signed up by SMS and has set no password yet. */
    public static boolean hasNoPassword() {
        return getBoolean(KEY_NO_PASSWORD);
    }
}
