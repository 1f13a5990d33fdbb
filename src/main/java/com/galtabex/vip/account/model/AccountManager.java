package com.galtabex.vip.account.model;

import android.text.TextUtils;

import com.galtabex.common.util.Global;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.common.model.Dispatcher;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.util.PreferenceHelper;

/**
 * The one account holder: the signed-in user is kept in the preferences (token, uid, nickname,
 * phone, no-password flag) and the listeners hear of a logout.
 */
public class AccountManager {

    /** Sent as the first argument to the listeners; the second is a tab id, an action or null. */
    public static final int ACTION_LOGOUT = 2;

    /**
     * Preference keys; renaming them loses what earlier installs stored.
     */
    public static final String KEY_TOKEN = "login_token";
    public static final String KEY_NICKNAME = "login_nickname";

    /**
     * Created eagerly; its dispatcher keeps the listeners for the life of the process.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    private final Dispatcher dispatcher = new Dispatcher();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Signed in while a token is kept. */
    public boolean isLogin() {
        // A null token or an empty one, as logout writes, both count as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return PreferenceHelper.getString(KEY_TOKEN);
    }

    /**
     * Keeps the session the server gave ({uid, token}), then fetches and keeps the user's details;
     * when they cannot be had the session is dropped again.
     */
    public void login(User session, final SuperRetrofit.Callback<User> callback) {
        // The session is kept before the details arrive, so isLogin is already true while
        // getUserInfo runs.
        PreferenceHelper.putString(KEY_TOKEN, session.token);
        PreferenceHelper.putString(Global.KEY_UID, session.uid);
        SuperRetrofit.request(SuperRetrofit.getApiService().getUserInfo(session.token), new SuperRetrofit.Callback<User>() {
            @Override
            public void onSuccess(User user) {
                updateUserInfo(user);
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Drops only the token and uid written above; the stored nickname and phone are
                // not touched.
                logout();
                callback.onFailure(code, msg);
            }
        });
    }

    /** Keeps the user's details: nickname, phone and whether a password is set. */
    public void updateUserInfo(User user) {
        PreferenceHelper.putString(KEY_NICKNAME, user.nickname);
        PreferenceHelper.putString(PreferenceHelper.KEY_PHONE, user.phone);
        PreferenceHelper.putBoolean(PreferenceHelper.KEY_NO_PASSWORD, user.noPassword);
    }

    /** Ends the session: the token and the uid go; the details stay until clearUserInfo. */
    public void logout() {
        // Empty strings rather than removal; isLogin reads them as signed out.
        PreferenceHelper.putString(KEY_TOKEN, "");
        PreferenceHelper.putString(Global.KEY_UID, "");
    }

    /**
     * Separate from logout; both are needed to forget the user completely.
     */
    public void clearUserInfo() {
        PreferenceHelper.putString(KEY_NICKNAME, "");
        PreferenceHelper.putString(PreferenceHelper.KEY_PHONE, "");
        PreferenceHelper.putBoolean(PreferenceHelper.KEY_NO_PASSWORD, false);
    }

    /** Tells the listeners of the logout; with no tab they go back to their first page. */
    public void notifyLogout() {
        dispatcher.dispatch(ACTION_LOGOUT, null);
    }

    public void addListener(Dispatcher.ModelListener listener) {
        dispatcher.addListener(listener);
    }

    public void removeListener(Dispatcher.ModelListener listener) {
        dispatcher.removeListener(listener);
    }
}
