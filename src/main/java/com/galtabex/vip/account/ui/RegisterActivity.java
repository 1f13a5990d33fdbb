/*
 * Drives the sign-up screen: phone, SMS verification code and password are entered, checked
 * locally and handed to RegisterPresenter, whose outcomes come back through the RegisterView
 * callbacks implemented here, each dismissing the loading dialog. Every button is routed through
 * the single onClick switch wired up in initViews. Requesting a code shows a loading dialog, and
 * startCountdown then runs a once-per-second countdown on a main-thread Handler. countdownSeconds,
 * shared with the phone text watcher, uses 61 to mean idle. While the screen is resumed, an SMS
 * receiver fills in the code automatically.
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
import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.DensityUtil;
import com.galtabex.common.util.Logger;
import com.galtabex.common.util.PriceSpanHelper;
import com.galtabex.common.util.UrlUtils;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.account.presenter.RegisterPresenter;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.WebViewActivity;
import com.galtabex.vip.databinding.RegisterBinding;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.ToastUtil;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

public class RegisterActivity extends BaseDatabindingActivity<RegisterPresenter> implements View.OnClickListener, RegisterView {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private SMSBroadCastReceiver smsReceiver;

    private RegisterBinding binding;
    /**
     * Seconds left before a new code may be requested. 61 marks the idle state that the phone
     * watcher checks for.
     */
    private int countdownSeconds = 61;

    @Override
    protected ActivityDelegate<RegisterPresenter> createActivityDelegate() {
        return new ActivityDelegate<RegisterPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.acty_register_layout;
            }

            @Override
            public RegisterPresenter createPresenter() {
                return buildPresenter();
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                // Sets the idle value before the watchers attached in initViews first read it.
                countdownSeconds = 61;
                RegisterActivity.this.binding = (RegisterBinding) binding;

                setHeaderTitle("注册学途");
                // fills in the verification code received by SMS
                smsReceiver = new SMSBroadCastReceiver(new SMSBroadCastReceiver.OnCodeReceivedListener() {
                    @Override
                    public void onCodeReceived(String verifyCode) {
                        // Empty codes are ignored. Otherwise the code is placed in the bound field
                        // and focus moves on to the password field.
                        if (!TextUtils.isEmpty(verifyCode)) {
                            RegisterActivity.this.binding.setVerifyCode(verifyCode);
                            RegisterActivity.this.binding.phoneEdit.clearFocus();
                            RegisterActivity.this.binding.passwordEdit.requestFocus();
                        }
                    }
                });
                // Called last because initViews and its listeners need this.binding, which is
                // assigned above.
                initViews();
            }

            protected RegisterPresenter buildPresenter() {
                return new RegisterPresenter(RegisterActivity.this);
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter mIntentFilter = new IntentFilter();
        // Priority Integer.MAX_VALUE places this receiver ahead of lower-priority receivers of an
        // ordered SMS broadcast.
        mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mIntentFilter.setPriority(Integer.MAX_VALUE);
        Logger.debug(TAG, "registerBroadCast");
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // screen is resumed.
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
        // Stops the countdown chain, so no tick updates the binding after destruction.
        handler.removeCallbacks(countdownRunnable);
    }

    protected void initViews() {
        // Each view given this listener needs a matching id case in onClick, or its taps are
        // ignored.
        binding.phoneDeleteButton.setOnClickListener(this);
        binding.verifyCodeRequestButton.setOnClickListener(this);
        binding.agreeProtocolText.setOnClickListener(this);
        binding.forgetPasswordButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.pwdShowButton.setOnClickListener(this);
        binding.pwdDeleteButton.setOnClickListener(this);
        binding.setVerifyCodeEnabled(false);
        binding.setPasswordMasked(true);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
        // Appends the protocol text to the agreement label in its own color, at 12 dp converted to
        // pixels for this screen's density.
        PriceSpanHelper.appendSpan(binding.agreeProtocolText,
                getResources().getColor(R.color.register_read_and_protocol),
                DensityUtil.dp2px(this, 12.0F),
                " " + getString(R.string.acty_register_protocol_txt));

        bindInputListeners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_forget_password:

                // Opens the password recovery screen with no extras, so FindPwdActivity shows its
                // default title.
                ActivityNavigator.startActivity(this, FindPwdActivity.class);
                break;
            case R.id.register_delete_img:
                binding.phoneEdit.setText("");
                break;
            case R.id.register_verify_code_request:
                // An invalid number is rejected with a toast and focus on the phone field. A valid
                // one shows a dialog that stays up until a presenter callback such as
                // startCountdown or onPictureCodeError dismisses it.
                if (!InputValidator.isValidPhone(binding.phoneEdit)) {
                    ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
                    binding.phoneEdit.requestFocus();
                } else {
                    showLoadingDialog();
                    getPresenter().requestVerifyCode(binding.phoneEdit.getText().toString().trim());
                }
                break;

            case R.id.register_pwd_delete_img:
                binding.passwordEdit.setText("");
                break;
            case R.id.register_pwd_show:
                binding.setPasswordMasked(!binding.getPasswordMasked());
                // Posted 20 ms later, so the cursor moves to the end of the password only after
                // the mask toggle has been applied.
                handler.postDelayed(selectEndRunnable, 20);
                break;
            //注册提交
            case R.id.register_submit:
                // Only phone and password are validated; the verification code is only required to
                // be non-empty by updateSubmitState.
                if (!InputValidator.isValidPhone(binding.phoneEdit)) {
                    ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
                    binding.phoneEdit.requestFocus();
                } else if (!InputValidator.isValidPassword(binding.passwordEdit)) {
                    ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_password_tip));
                    binding.passwordEdit.requestFocus();
                } else {
                    showLoadingDialog();
                    // Trimmed values are sent, and the outcome arrives through one of the
                    // callbacks below.
                    getPresenter().register(
                            binding.phoneEdit.getText().toString().trim(),
                            binding.verifyCodeEdit.getText().toString().trim(),
                            binding.passwordEdit.getText().toString().trim()
                    );

                }
                break;
            case R.id.register_agree_protocol:
                // Opens the service protocol page in WebViewActivity. The bundle passes title and
                // url keys, and UrlUtils builds the url from a relative path.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.frag_ucenter_protocol_title));
                bundle.putString("url", UrlUtils.buildUrl("/static/page/protocol.html", null));
                ActivityNavigator.startActivity(RegisterActivity.this ,WebViewActivity.class, bundle);
                onEvent("PersonalCenter_Home_clickServiceTermsPage");
                break;
        }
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
                // Re-evaluates submit on every change. The request button is enabled only for
                // non-empty text while countdownSeconds is the idle 61, so an active countdown
                // keeps it disabled.
                boolean hasContent = editable.length() > 0;
                updateSubmitState();
                binding.setVerifyCodeEnabled(hasContent && countdownSeconds == 61);
                binding.setShowPhoneDelete(hasContent);
            }
        });
        binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon is shown only while the field is focused and has text.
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

    }

    //表单是否可用
    private boolean updateSubmitState() {
        // Only three fields are required, since this screen has no repeat-password field. For
        // example, phone and password filled with an empty code leaves submit disabled.
        boolean enableSubmitButton = !TextUtils.isEmpty(binding.phoneEdit.getText().toString()) &&
                !TextUtils.isEmpty(binding.passwordEdit.getText().toString()) &&
                !TextUtils.isEmpty(binding.verifyCodeEdit.getText().toString());
        binding.setSubmitEnabled(enableSubmitButton);
        return enableSubmitButton;
    }

    @Override
    public void startCountdown() {
        // Closes the dialog opened by the code request, then shows the full count before the first
        // tick lowers it to 60.
        dismissLoadingDialog();
        binding.setVerifyCodeEnabled(false);
        binding.setVerifyCodeText(countdownSeconds + "S后重发");
        handler.post(countdownRunnable);
    }

    @Override
    public void onPictureCodeError() {
        dismissLoadingDialog();
        // Puts the request button back to its idle label and the value 61, so the user can ask for
        // a code again.
        binding.setVerifyCodeEnabled(true);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
        countdownSeconds = 61;
        onEvent("Register_error_picture_verificationcode","PictureErrorVerificationCode");
    }

    @Override
    public void onNetworkError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "请检查网络连接是否成功");
        onEvent("Register_register_Fail","FailedNetwork");
    }

    @Override
    public void onVerifyCodeError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "请输入正确验证码");
        onEvent("Register_register_Fail","ErrorVerificationCode");
    }

    @Override
    public void onPhoneError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
        onEvent("Register_register_Fail","WrongPhoneNumber");
    }

    @Override
    public void onNameTaken() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "昵称已被霸占\n换个试试");
        onEvent("Register_register_Fail","UsedName");
    }

    @Override
    public void onPhoneRegistered() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "手机号已注册");
        onEvent("Register_register_Fail","RegisteredPhoneNumber");
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.show(KcApplication.instance.getAppContext(), "注册成功");
        dismissLoadingDialog();
        // The caller receives result code 3 rather than RESULT_OK on success.
        setResult(3);
        onEvent("Register_register_Success");
        finish();
    }

    /**
     * Built during construction on the main thread, so both runnables run where views may be
     * updated.
     */
    private Handler handler = new Handler();

    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Decrement, then drop any other queued copy so a single chain runs. From 61 the ticks
            // show 60 down to 1, one second apart. The tick that reaches 0 restores the request
            // label, enables the button only if a phone number is present, resets the count to 61
            // and stops posting.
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

            // Moves the cursor after the last password character, without changing focus.
            binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
        }
    };
}
