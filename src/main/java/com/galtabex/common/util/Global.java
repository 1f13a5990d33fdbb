package com.galtabex.common.util;

import com.galtabex.vip.util.PreferenceHelper;

/**
 * The signed-in user's id; empty when nobody is signed in.
 */
public class Global {

    public static final String KEY_UID = "login_uid";

    public static String getUid() {
        // This reads the stored preference on every call, so a new sign-in shows at once.
        return PreferenceHelper.getString(KEY_UID);
    }
}
