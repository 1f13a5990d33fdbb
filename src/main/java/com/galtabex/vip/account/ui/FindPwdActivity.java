/*
 * Runs the screen where a user sets or resets a password: the phone, verification code and two
 * password fields are checked locally and handed to FindPwdPresenter, whose outcomes come back
 * through the FindPwdView callbacks implemented here. The startCountdown callback drives a
 * one-second countdown on a main-thread Handler, and resetCountdown returns the request button to
 * idle. countdownSeconds is shared by that countdown, the phone text watcher and those callbacks,
 * with 61 meaning no countdown is running. While the screen is resumed, an SMS receiver fills in
 * an incoming code automatically.
 */
package com.galtabex.vip.account.ui;

import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galtabex.common.receiver.SMSBroadCastReceiver;
import com.galtabex.common.util.Logger;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.presenter.FindPwdPresenter;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.databinding.FindPwdBinding;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.PreferenceHelper;
import com.galtabex.vip.util.ToastUtil;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

public class FindPwdActivity extends BaseDatabindingActivity<FindPwdPresenter> implements FindPwdView {
    private static final String TAG = FindPwdActivity.class.getSimpleName();

    /**
     * Intent extra keys: EXTRA_TITLE overrides the header title, and EXTRA_FROM is read by
     * getFromExtra.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FROM = "from";
    private SMSBroadCastReceiver smsReceiver;

    private FindPwdBinding binding;
    /**
     * Seconds left in the resend countdown. 61 is the idle value: the phone watcher checks for it
     * before enabling the request button, and it is restored when a countdown ends or is reset.
     */
    private int countdownSeconds = 61;

    @Override
    protected ActivityDelegate<FindPwdPresenter> createActivityDelegate() {
        return new ActivityDelegate<FindPwdPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_find_pwd_layout;
            }

            @Override
            public FindPwdPresenter createPresenter() {
                return buildPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // Sets the idle value before initViews attaches the watchers that read it.
                countdownSeconds = 61;
                FindPwdActivity.this.binding = (FindPwdBinding) binding;

                setHeaderTitle(getTitleExtra());
                // fills in the verification code received by SMS
                smsReceiver = new SMSBroadCastReceiver(new SMSBroadCastReceiver.OnCodeReceivedListener() {
                    @Override
                    public void onCodeReceived(String verifyCode) {
                        // Empty codes are ignored. Otherwise the code goes into the bound field
                        // and focus moves from the phone field to the password field, so the user
                        // can go on typing.
                        if (!TextUtils.isEmpty(verifyCode)) {
                            FindPwdActivity.this.binding.setVerifyCode(verifyCode);
                            FindPwdActivity.this.binding.phoneEdit.clearFocus();
                            FindPwdActivity.this.binding.passwordEdit.requestFocus();
                        }
                    }
                });
                // Runs last because initViews and the listeners it attaches use this.binding,
                // which is assigned above.
                initViews();
            }

            protected FindPwdPresenter buildPresenter() {
                return new FindPwdPresenter(FindPwdActivity.this);
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter mIntentFilter = new IntentFilter();
        // Listens for incoming SMS broadcasts. The maximum priority places this receiver ahead of
        // lower-priority receivers of an ordered broadcast.
        mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mIntentFilter.setPriority(Integer.MAX_VALUE);
        Logger.debug(TAG, "registerBroadCast");
        // Registered on every resume and unregistered in onPause, so the two calls stay paired.
        // This needs smsReceiver, which finishCreateDataBinding creates.
        registerReceiver(smsReceiver, mIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(binding.phoneEdit);
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick, so none runs against the binding after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    protected void initViews() {
        binding.setActivity(this);
        binding.setVerifyCodeEnabled(false);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
        // The label depends on whether the account has no password yet: one text is for setting a
        // first password, the other for resetting.
        binding.submitButton.setText(PreferenceHelper.hasNoPassword() ? "确定设置" : "重置密码");
        binding.setPasswordMasked(true);
        bindInputListeners();

        // For a logged-in user the stored phone is filled in, the cursor is moved to its end, and
        // the field and its delete icon are disabled, so only that number can be used.
        if (AccountManager.getInstance().isLogin()) {
            String mPhoneNumber = PreferenceHelper.getPhone();
            binding.phoneEdit.setText(mPhoneNumber);
            binding.phoneEdit.setSelection(mPhoneNumber.length());
            binding.phoneEdit.setEnabled(false);
            binding.setShowPhoneDelete(false);
        }
    }

    public void deleteTelClick(View view) {
        binding.phoneEdit.setText("");
    }

    public void requestVerifyCode(View view) {
        // On an invalid number the request stays local: a toast is shown and focus returns to the
        // phone field. Only a valid, trimmed number reaches the presenter.
        if (!InputValidator.isValidPhone(binding.phoneEdit)) {
            ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
            binding.phoneEdit.requestFocus();
        } else {
            getPresenter().requestVerifyCode(binding.phoneEdit.getText().toString().trim());
        }
    }

    public void deletePwdClick(View view) {
        binding.passwordEdit.setText("");
    }

    public void deleteRepeatPwdClick(View view) {
        binding.repeatPasswordEdit.setText("");
    }

    public void showPwdClick(View view) {
        binding.setPasswordMasked(!binding.getPasswordMasked());
        // A pending cursor move is cancelled first, so rapid taps leave only one queued. The 20 ms
        // delay lets the mask change reach the field before focus and the cursor are moved to the
        // end of the password.
        handler.removeCallbacks(selectEndRunnable);
        handler.postDelayed(selectEndRunnable, 20);
    }

    /**
     * Checks run in order and stop at the first failure: phone, password, repeat password, then
     * equality of the two untrimmed password texts. For example, two passwords that both pass
     * isValidPassword but read "abc123" and "abc124" reach the equality branch and show the
     * mismatch toast. Only when every check passes is the loading dialog shown and all four
     * trimmed values sent to the presenter, whose callbacks below dismiss the dialog.
     */
    public void submit(View view) {
        if (!InputValidator.isValidPhone(binding.phoneEdit)) {
            ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
            binding.phoneEdit.requestFocus();
        } else if(!InputValidator.isValidPassword(binding.passwordEdit)){
            ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_password_tip));
            binding.passwordEdit.requestFocus();
        } else if(!InputValidator.isValidPassword(binding.repeatPasswordEdit)){
            ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_repeat_password_tip));
            binding.repeatPasswordEdit.requestFocus();
            onEvent("PersonalCenter_ModifyPassWord_ModifyPassWordFail","ErrorPassword");
        }else if(!binding.repeatPasswordEdit.getText().toString().equals(binding.passwordEdit.getText().toString())){
            ToastUtil.show(KcApplication.instance.getAppContext(),"两次密码输入不一致");
            onEvent("PersonalCenter_ModifyPassWord_ModifyPassWordFail","PasswordNoSame");
        }else {
            showLoadingDialog(R.string.dialog_submit_message);
            getPresenter().resetPassword(binding.phoneEdit.getText().toString().trim(), binding.verifyCodeEdit.getText().toString().trim(),
                    binding.passwordEdit.getText().toString().trim(), binding.repeatPasswordEdit.getText().toString().trim());
        }

    }

    private String getFromExtra() {
        return getIntent().getStringExtra(FindPwdActivity.EXTRA_FROM);
    }

    private String getTitleExtra() {
        String title = getIntent().getStringExtra(FindPwdActivity.EXTRA_TITLE);
        // Falls back to the default title when the extra is missing or empty.
        return TextUtils.isEmpty(title) ? "找回密码" : title;
    }

    private void bindInputListeners() {
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change re-evaluates the submit button. The request button is enabled only
                // when the field has text and countdownSeconds is at its idle 61, so typing during
                // a countdown cannot re-enable it.
                boolean hasContent = editable.length() > 0;
                updateSubmitState();
                binding.setVerifyCodeEnabled(hasContent && countdownSeconds == 61);
                binding.setShowPhoneDelete(hasContent);
            }
        });
        binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon shows only while the field is focused and non-empty, whereas the
                // text watcher shows it for any non-empty text.
                binding.setShowPhoneDelete(hasFocus && binding.phoneEdit.getText().toString().length() > 0);
            }
        });


        binding.verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });


        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
                binding.setShowPwdDelete(editable.length() > 0);
            }
        });
        binding.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.setShowPwdDelete(hasFocus && binding.passwordEdit.getText().toString().length() > 0);
            }
        });


        binding.repeatPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
                binding.setShowRepeatPwdDelete(editable.length() > 0);
            }
        });
        binding.repeatPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.setShowRepeatPwdDelete(hasFocus && binding.repeatPasswordEdit.getText().toString().length() > 0);
            }
        });

    }

    private boolean updateSubmitState() {
        // Submit is enabled only when all four fields are non-empty, and content checks are left
        // to submit. For example, phone, code and password filled with the repeat field empty
        // gives false.
        boolean enableSubmitButton = !TextUtils.isEmpty(binding.phoneEdit.getText().toString()) &&
                !TextUtils.isEmpty(binding.verifyCodeEdit.getText().toString()) &&
                !TextUtils.isEmpty(binding.passwordEdit.getText().toString()) &&
                !TextUtils.isEmpty(binding.repeatPasswordEdit.getText().toString());
        binding.setSubmitEnabled(enableSubmitButton);
        return enableSubmitButton;
    }

    @Override
    public void startCountdown() {
        binding.setVerifyCodeEnabled(false);
        // Shows the full 61 at once. post then runs countdownRunnable on a later turn of the main
        // loop, which drops the count to 60 and continues from there each second.
        binding.setVerifyCodeText(countdownSeconds + "S后重发");
        handler.post(countdownRunnable);
    }

    @Override
    public void resetCountdown() {
        // Cancels any queued tick and restores the idle label and the value 61, so the phone
        // watcher can enable the request button again.
        dismissLoadingDialog();
        binding.setVerifyCodeEnabled(true);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 61;
    }

    @Override
    public void onNetworkError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "请检查网络连接是否成功");
        onEvent("Register_register_Fail","FailedNetwork");
    }


    @Override
    public void onPasswordResetSuccess(String msg) {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "重置成功");
        onEvent("PersonalCenter_ModifyPassWord_ModifyPassWordSuccess");
        // The caller receives RESULT_OK, and the login session is cleared with logout before the
        // screen finishes.
        setResult(RESULT_OK);
        AccountManager.getInstance().logout();
        finish();
    }

    @Override
    public void onPasswordResetFailed() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "重置失败");
    }

    @Override
    public void onPasswordMismatch() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "密码输入不一致,请重新输入");
    }

    @Override
    public void onVerifyCodeError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "请输入正确验证码");
        onEvent("Register_register_Fail","ErrorVerificationCode");
    }

    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * there and can touch views.
     */
    private Handler handler = new Handler();

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements and then removes any other queued copy, so only one chain runs.
            // Traced from 61: the first tick shows 60, and later ticks one second apart show 59
            // down to 1. The tick that reaches 0, about 60 seconds after the first, restores the
            // request label, enables the button only if a phone number is present, and sets 61
            // again without re-posting.
            countdownSeconds--;
            handler.removeCallbacks(countdownRunnable);
            if (countdownSeconds == 0) {
                binding.setVerifyCodeEnabled(!TextUtils.isEmpty(binding.phoneEdit.getText().toString()));
                binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
                countdownSeconds = 61;
            } else {
                binding.setVerifyCodeEnabled(false);
                binding.setVerifyCodeText(countdownSeconds + "S后重发");
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    private Runnable selectEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Gives the password field focus and puts the cursor after its last character.
            binding.passwordEdit.requestFocus();
            binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
        }
    };

}
