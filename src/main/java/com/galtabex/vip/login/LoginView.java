package com.galtabex.vip.login;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView {
    void onLoginSuccess();

    /**
     * The code and msg are passed on just as the failing step gave them.
     */
    void onLoginFailed(int code, String msg);
}
