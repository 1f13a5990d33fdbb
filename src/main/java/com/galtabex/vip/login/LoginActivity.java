/*
 * Signs a user in by phone and password, or hands off to registration or password recovery. A tap
 * on any of the three buttons goes to onClick. A valid sign-in shows a loading dialog and calls
 * the presenter, which answers through onLoginSuccess or onLoginFailed; both close the dialog
 * first. Both a sign-in and RESULT_REGISTERED from RegisterActivity end in finishSignedIn, which
 * returns the caller's tab.
 */
package com.galtabex.vip.login;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.account.ui.FindPwdActivity;
import com.galtabex.vip.account.ui.RegisterActivity;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.ActyLoginLayoutBinding;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.ToastUtil;

/**
 * Sign-in by phone and password. Its caller gets RESULT_OK with the "main_tab" it passed in,
 * after a sign-in or after a registration (which signs the new user in).
 */
public class LoginActivity extends BaseDatabindingActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    /**
     * Request code that picks out the registration result in onActivityResult.
     */
    private static final int REQUEST_REGISTER = 1;
    /** RegisterActivity's result code for a registered user. */
    private static final int RESULT_REGISTERED = 3;

    private ActyLoginLayoutBinding binding;

    @Override
    protected ActivityDelegate<LoginPresenter> createActivityDelegate() {
        return new ActivityDelegate<LoginPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_login_layout;
            }

            @Override
            public LoginPresenter createPresenter() {
                return new LoginPresenter(LoginActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
                // The binding is kept for onClick, which reads the two input fields from it.
                binding = (ActyLoginLayoutBinding) dataBinding;
                setHeaderTitle(getString(R.string.acty_login_title));
                binding.loginButton.setOnClickListener(LoginActivity.this);
                binding.registerButton.setOnClickListener(LoginActivity.this);
                binding.forgetPasswordButton.setOnClickListener(LoginActivity.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                // Phone is checked before password, so only the first invalid field gets a toast,
                // and no request is sent.
                if (!InputValidator.isValidPhone(binding.phoneEdit)) {
                    ToastUtil.show(this, R.string.error_phone_number_tip);
                } else if (!InputValidator.isValidPassword(binding.passwordEdit)) {
                    ToastUtil.show(this, R.string.error_password_tip);
                } else {
                    showLoadingDialog();
                    // Both inputs are trimmed before they reach the presenter.
                    getPresenter().login(binding.phoneEdit.getText().toString().trim(), binding.passwordEdit.getText().toString().trim());
                }
                break;
            case R.id.login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.login_forget_password:
                ActivityNavigator.startActivity(this, FindPwdActivity.class);
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissLoadingDialog();
        finishSignedIn();
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        dismissLoadingDialog();
        // A network failure gets the shared network toast; any other failure shows the server's
        // message.
        if (code == UserCenterConstants.CODE_NETWORK_ERROR) {
            ToastUtil.showNetworkError();
        } else {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of registration, leaves this screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_REGISTERED) {
            finishSignedIn();
        }
    }

    private void finishSignedIn() {
        Intent data = new Intent();
        // Without a "main_tab" extra, the result carries tab 1.
        data.putExtra("main_tab", getIntent().getIntExtra("main_tab", 1));
        setResult(RESULT_OK, data);
        // Finishing after setResult delivers RESULT_OK and the tab to the caller's
        // onActivityResult.
        finish();
    }
}
