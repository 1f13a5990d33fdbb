package com.galtabex.vip.account.ui;

/**
 * The registration screen as its presenter sees it.
 */
public interface RegisterView {
    /**
     * Called only after the server has accepted the SMS request.
     */
    void startCountdown();

    void onPictureCodeError();

    void onNetworkError();

    void onVerifyCodeError();

    void onPhoneError();

    void onNameTaken();

    void onPhoneRegistered();

    void onRegisterSuccess();
}
