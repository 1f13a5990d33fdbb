package com.galtabex.vip.account;

import android.app.Activity;

/** Keeps the region data of the address forms up to date; the data ships with the app, so there is nothing to fetch. */
public class AddressUpgradeService {

    /**
     * Empty, as is onPause; both may be called freely.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
