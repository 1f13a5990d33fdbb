/*
 * Drives the set or reset password screen. It requests an SMS code for a phone, then sends the
 * phone, the code and the new password to the server. Each answer is mapped onto exactly one
 * FindPwdView callback. The two password fields are compared before anything is sent.
 */
package com.galtabex.vip.account.presenter;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.ui.FindPwdView;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;

/**
 * Sets or resets the password of a phone's account with an SMS code.
 */
public class FindPwdPresenter extends BasePresenter implements UserCenterConstants {

    public FindPwdPresenter(FindPwdView view) {
        super(view);
    }

    /**
     * Looked up on every callback instead of being held in a field, so it is cast from whatever
     * view the base presenter holds at that moment.
     */
    private FindPwdView view() {
        return (FindPwdView) getView();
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
                        // No answer at all (-1) is reported as a network error; any other refusal
                        // resets the countdown instead of starting it.
                        if (code == CODE_NETWORK_ERROR) {
                            view().onNetworkError();
                        } else {
                            view().resetCountdown();
                        }
                    }
                });
    }

    public void resetPassword(String phone, String code, String pwd, String repeatPwd) {
        // The mismatch is caught locally and no request goes out, e.g. "abc1" against "abc2" only
        // calls onPasswordMismatch; a null pwd would throw here.
        if (!pwd.equals(repeatPwd)) {
            view().onPasswordMismatch();
            return;
        }
        // The registration parameter set is reused for the reset, carrying the phone, the SMS code
        // and the new password.
        SuperRetrofit.request(SuperRetrofit.getApiService().resetPassword(RequestParams.registerParams(phone, code, pwd)), this,
                new SuperRetrofit.Callback<Message>() {
                    @Override
                    public void onSuccess(Message data) {
                        // The answer carries no message of its own.
                        view().onPasswordResetSuccess(null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // 40001 is a wrong SMS code and -1 is no answer from the server; every
                        // other code, such as 40002, is reported as a plain reset failure.
                        if (code == CODE_VERIFY_CODE_ERROR) {
                            view().onVerifyCodeError();
                        } else if (code == CODE_NETWORK_ERROR) {
                            view().onNetworkError();
                        } else {
                            view().onPasswordResetFailed();
                        }
                    }
                });
    }
}
