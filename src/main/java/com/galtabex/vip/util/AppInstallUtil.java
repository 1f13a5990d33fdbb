package com.galtabex.vip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppInstallUtil {

    /** Opens the main screen on its tab (2: my courses). */
    public static void openPage(Activity activity, int tab) {
        activity.startActivity(new Intent().setClassName(activity, "com.galtabex.vip.home.ui.MainActivity").putExtra("main_tab", tab));
    }

    /** Keeps the last payment's result (2: not confirmed yet). */
    public static void recordPayResult(Context context, int result) {
        PreferenceHelper.putString("pay_result", String.valueOf(result));
    }
}
