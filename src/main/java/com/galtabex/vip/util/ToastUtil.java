/*
 * Holds the last Toast in a static field so every show cancels the previous toast before showing
 * its own; each is built on the application context and lasts LENGTH_SHORT. The icon variant
 * replaces the toast's view with an inflated layout, and showNetworkError takes its context from
 * the application instance.
 */
package com.galtabex.vip.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;

/**
 * Shows one toast at a time, a new one replacing the last.
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, CharSequence text) {
        dismiss();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int strRes) {
        show(context, context.getString(strRes));
    }

    /** A toast with an icon above its text. */
    public static void show(Context context, int iconRes, int strRes) {
        dismiss();
        Context app = context.getApplicationContext();
        // makeText needs the text to build the toast; the same string is set again on the custom
        // view's TextView below.
        toast = Toast.makeText(app, strRes, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(app).inflate(R.layout.layout_toast_icon, null);
        ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.toast_text)).setText(strRes);
        toast.setView(view);
        toast.show();
    }

    public static void showNetworkError() {
        show(KcApplication.instance.getAppContext(), R.string.net_disable);
    }

    public static void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
