package com.galtabex.common.util;

import android.content.Context;

import com.galtabex.vip.KcApplication;

/**
 * The signed-in user: its id is kept in the "account" preferences by the sign-in; empty when no
 * one is signed in.
 */
public class Global {

    public static String getUid() {
        return KcApplication.instance.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE)
                .getString("uid", "");
    }
}
