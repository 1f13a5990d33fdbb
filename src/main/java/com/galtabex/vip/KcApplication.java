package com.galtabex.vip;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

/**
 * The application: the one instance and its context for the code that has no other.
 */
public class KcApplication extends Application {

    public static KcApplication instance;

    /** Set to true once the start screen has its permissions. */
    public static MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
