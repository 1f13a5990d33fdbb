/*
 * Reports connectivity from the application context's ConnectivityManager through one shared
 * instance, either on demand or through a connectivity-change receiver registered for each
 * listener. Each receiver is returned to the caller, who passes it back to removeListener.
 */
package com.galtabex.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtabex.vip.KcApplication;

/**
 * The device's network state, read from the connectivity service.
 */
public class NetStateModel implements IBaseNetStateModel {

    /**
     * Holds no state of its own; every call reads the system again.
     */
    private static final NetStateModel INSTANCE = new NetStateModel();

    public static NetStateModel getInstance() {
        return INSTANCE;
    }

    @Override
    public NET_STATE getNetState() {
        ConnectivityManager manager = (ConnectivityManager) KcApplication.instance.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_STATE.NET_STATE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as NET_STATE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_STATE.NET_STATE_WIFI : NET_STATE.NET_STATE_MOBILE;
    }

    /** Tells the listener the state after each change of the device's connectivity, until the returned receiver is removed. */
    public BroadcastReceiver addListener(final OnNetStateChangedListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is queried again on each broadcast rather than read from the intent.
                listener.onNetStateChanged(getNetState());
            }
        };
        // Registered on the application context, so the receiver lives until removeListener is
        // called. Unregistering the same receiver twice throws IllegalArgumentException.
        KcApplication.instance.getAppContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    public void removeListener(BroadcastReceiver receiver) {
        KcApplication.instance.getAppContext().unregisterReceiver(receiver);
    }
}
