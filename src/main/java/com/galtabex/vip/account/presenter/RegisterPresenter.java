/*
 * Drives registration in two server steps and a sign-in. A code request starts the countdown.
 * register then sends the phone, the code and the password, and hands the answered session to
 * AccountManager.login, which stores it and fetches the user's details. The screen hears of
 * success only when that fetch succeeds. Every failure along the way goes through the same code
 * mapping.
 */
package com.galtabex.vip.account.presenter;

import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.account.ui.RegisterView;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;

/**
 * Registration: asks the server for an SMS code, registers the phone and signs the new user in.
 */
public class RegisterPresenter extends BasePresenter implements UserCenterConstants {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /**
     * Cast on each use from the view the base presenter holds.
     */
    private RegisterView view() {
        return (RegisterView) getView();
    }

    public void requestVerifyCode(String phone) {
        SuperRetrofit.request(SuperRetrofit.getApiService().requestSmsCode(RequestParams.smsCodeParams(phone)), this,
                new SuperRetrofit.Callback<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        view().startCountdown();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onError(code);
                    }
                });
    }

    public void register(String phone, String verifyCode, String password) {
        // Built first so the register callback can hand it to login; when the detail fetch fails,
        // login drops the stored token and uid before this callback reports the error code.
        final SuperRetrofit.Callback<User> signedIn = new SuperRetrofit.Callback<User>() {
            @Override
            public void onSuccess(User user) {
                view().onRegisterSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                onError(code);
            }
        };
        SuperRetrofit.request(SuperRetrofit.getApiService().register(RequestParams.registerParams(phone, verifyCode, password)), this,
                new SuperRetrofit.Callback<User>() {
                    @Override
                    public void onSuccess(User session) {
                        // The session carries only uid and token; login writes both to the
                        // preferences before asking for the user's details.
                        AccountManager.getInstance().login(session, signedIn);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onError(code);
                    }
                });
    }

    /** Each answer code to its message on the screen; any other failure counts as the network's. */
    private void onError(int code) {
        // E.g. 40003 shows phone registered. -1, and also codes this switch does not list, such as
        // 40006 or 40007, all land on onNetworkError.
        switch (code) {
            case CODE_VERIFY_CODE_ERROR:
                view().onVerifyCodeError();
                break;
            case CODE_PHONE_ERROR:
                view().onPhoneError();
                break;
            case CODE_PHONE_REGISTERED:
                view().onPhoneRegistered();
                break;
            case CODE_NAME_TAKEN:
                view().onNameTaken();
                break;
            case CODE_PICTURE_CODE_ERROR:
                view().onPictureCodeError();
                break;
            default:
                view().onNetworkError();
                break;
        }
    }
}
