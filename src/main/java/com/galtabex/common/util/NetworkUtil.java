package com.galtabex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.galtabex.vip.R;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** With showToast set, a missing network is also told to the user. */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = isNetworkAvailable(context);
        // A Toast needs a thread with a Looper, so a caller that passes showToast must be on one.
        if (!available && showToast) {
            Toast.makeText(context, R.string.net_disable, Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
