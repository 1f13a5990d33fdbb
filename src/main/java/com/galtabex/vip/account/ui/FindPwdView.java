package com.galtabex.vip.account.ui;

/**
 * The set/reset password screen as its presenter sees it.
 */
public interface FindPwdView {
    void startCountdown();

    void resetCountdown();

    void onNetworkError();

    /**
     * May be null; the presenter passes no message.
     */
    void onPasswordResetSuccess(String msg);

    void onPasswordResetFailed();

    void onPasswordMismatch();

    void onVerifyCodeError();
}
