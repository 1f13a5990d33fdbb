package com.galtabex.vip.setting.model;

import com.galtabex.vip.util.PreferenceHelper;

/**
 * The user's settings: whether lessons may play over the mobile network; the choice is stored.
 */
public class SettingModel {

    /**
     * Renaming this key loses every stored choice.
     */
    private static final String KEY_ALLOW_MOBILE_NETWORK = "allow_mobile_network";
    /**
     * One shared instance. The setting lives in preferences, so the object holds no state.
     */
    private static final SettingModel INSTANCE = new SettingModel();

    public static SettingModel getInstance() {
        return INSTANCE;
    }

    public boolean isAllowMobileNetwork() {
        return PreferenceHelper.getBoolean(KEY_ALLOW_MOBILE_NETWORK);
    }

    public void setAllowMobileNetwork(boolean allow) {
        PreferenceHelper.putBoolean(KEY_ALLOW_MOBILE_NETWORK, allow);
    }
}
