/*
 * Signs a user in with phone and password in two steps. The login request goes through
 * SuperRetrofit, tied to this presenter, and the session it returns is handed to AccountManager. A
 * failed request, or the outcome of the AccountManager step, reaches the LoginView as success or
 * failure.
 */
package com.galtabex.vip.login;

import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.common.network.RequestParams;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;

/**
 * Signs in with phone and password: the server checks the password and gives a session.
 */
public class LoginPresenter extends BasePresenter {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(String phone, String password) {
        final LoginView view = (LoginView) getView();
        // Both steps report through this one callback, so a failed request and a failed account
        // sign-in reach the view the same way.
        final SuperRetrofit.Callback<User> signedIn = new SuperRetrofit.Callback<User>() {
            @Override
            public void onSuccess(User user) {
                view.onLoginSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoginFailed(code, msg);
            }
        };
        SuperRetrofit.request(SuperRetrofit.getApiService().login(RequestParams.loginParams(phone, password)), this,
                new SuperRetrofit.Callback<User>() {
                    @Override
                    public void onSuccess(User session) {
                        // The view hears of success only after AccountManager has taken the
                        // session, not as soon as the request returns.
                        AccountManager.getInstance().login(session, signedIn);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        signedIn.onFailure(code, msg);
                    }
                });
    }
}
