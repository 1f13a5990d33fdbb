package com.galtabex.vip.setting.model;

import com.galtabex.vip.util.PreferenceHelper;

/**
 * The user's settings, kept in the preferences.
 */
public class SettingModel {

    private static final String KEY_ALLOW_MOBILE_NETWORK = "allow_mobile_network";
    private static final SettingModel INSTANCE = new SettingModel();

    public static SettingModel getInstance() {
        return INSTANCE;
    }

    /** Whether lessons may play over the mobile network without asking. */
    public boolean isAllowMobileNetwork() {
        return PreferenceHelper.getBoolean(KEY_ALLOW_MOBILE_NETWORK);
    }

    public void setAllowMobileNetwork(boolean allow) {
        PreferenceHelper.putBoolean(KEY_ALLOW_MOBILE_NETWORK, allow);
    }
}
