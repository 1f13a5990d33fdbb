package com.galtabex.vip;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galtabex.vip.account.AppUpgradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the one instance and its context for the code that has no other.
 */
public class KcApplication extends Application {

    /**
     * Set in onCreate; null before the application is created.
     */
    public static KcApplication instance;

    /** Set to true once the start screen has its permissions. */
    public static MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so anything started below already finds instance set.
        instance = this;
        Intent upgrade = new Intent(this, AppUpgradeService.class);
        // Started as well as bound, so the service keeps running after an unbind.
        startService(upgrade);
        // Binding is asynchronous: upgradeService stays null until onServiceConnected runs.
        bindService(upgrade, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder leaves the field as it was.
                if (service instanceof AppUpgradeService.LocalBinder) {
                    upgradeService = ((AppUpgradeService.LocalBinder) service).getService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared when the connection is lost; with BIND_AUTO_CREATE the binding
                // reconnects once the service is back.
                upgradeService = null;
            }
        }, BIND_AUTO_CREATE);
    }

    private AppUpgradeService upgradeService;

    /** The upgrade service once bound, null before. */
    public AppUpgradeService getUpgradeService() {
        return upgradeService;
    }

    /** The screens that asked to be closed together on logout (ActivityNavigator.onLogout). */
    private final List<Activity> activities = new ArrayList<>();

    public Context getAppContext() {
        return getApplicationContext();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes one occurrence; a screen added twice stays in the list once.
        activities.remove(activity);
    }

    /**
     * A copy, so callers may finish screens while iterating without changing this list.
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
