/*
 * Runs a free course reservation form: the user enters a phone number, requests an SMS
 * verification code, enters the code and submits. The activity delegate creates the binding and
 * presenter and wires the buttons, the input watchers and an SMS receiver that fills in the code.
 * The presenter replies through onVerifyCodeSent/Failed and onSubscribeSuccess/Error.
 * countdownSeconds is shared between the countdown runnable and the phone watcher; it decides
 * whether the request button can be enabled. A successful reservation opens a dialog, and
 * confirming it returns RESULT_OK and finishes the activity.
 */
package com.galtabex.vip.lesson.lessondetail.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galtabex.common.receiver.SMSBroadCastReceiver;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.widget.dialog.SubscribeSuccessDialog;
import com.galtabex.vip.databinding.FreeSubscribeBinding;
import com.galtabex.vip.lesson.lessondetail.model.bean.SubscribeMessage;
import com.galtabex.vip.lesson.lessondetail.presenter.FreeSubscribePresenter;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.PreferenceHelper;
import com.galtabex.vip.util.ToastUtil;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

public class FreeSubscribeActivity extends BaseDatabindingActivity<FreeSubscribePresenter> implements FreeSubscribeView {

  // 61 表示当前没有在倒计时
  private int countdownSeconds = 61;
  private Handler handler = new Handler();
  private FreeSubscribeBinding binding;
  private SMSBroadCastReceiver smsReceiver;

  @Override
public void onResume() {
    super.onResume();

    // Listens for incoming SMS broadcasts at the highest priority while the screen is in the
    // foreground.
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
    filter.setPriority(Integer.MAX_VALUE);
    // smsReceiver is created in finishCreateDataBinding, which must run before the first onResume.
    registerReceiver(smsReceiver, filter);
}

  @Override
  public void onPause() {
      // This must pair with the registration in onResume; otherwise the receiver would outlive the
      // visible screen.
      unregisterReceiver(smsReceiver);
      KeyboardUtil.hideKeyboard(binding.phoneEdit);
      super.onPause();
  }

  /**
   * Each run decrements first, so posting it with the idle value 61 shows "60S后重发" at once. It
   * then shows 59 through 1 at one-second steps. The run that reaches 0 restores the idle value 61
   * and the default label, which makes a full 60-second wait.
   */
  private Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      countdownSeconds--;
      // Dropping any other pending copy keeps only one tick chain running, even if the runnable
      // was posted twice.
      handler.removeCallbacks(this);
      if (binding == null) {
        // Returning here skips rescheduling, so the chain stops for good.
        return;
      }
      if (countdownSeconds > 0) {
        binding.setVerifyCodeText(countdownSeconds + "S后重发");
        handler.postDelayed(this, 1000);
      } else {
        countdownSeconds = 61;
        // After the countdown the button is re-enabled only if the current phone number is valid.
        binding.setCanRequestCode(InputValidator.isValidPhone(binding.phoneEdit));
        // The phone watcher makes the button unclickable when the phone is edited meanwhile.
        binding.requestCodeButton.setClickable(true);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
      }
    }
  };

  @Override
  public void onDestroy() {
    // Cancels any pending tick so it cannot run after the activity is destroyed.
    handler.removeCallbacks(countdownRunnable);
    super.onDestroy();

  }

  @Override
  protected ActivityDelegate createActivityDelegate() {
    return new ActivityDelegate() {
      @Override
      public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
        countdownSeconds = 61;
        FreeSubscribeActivity.this.binding = (FreeSubscribeBinding) viewDataBinding;
        binding.setCanRequestCode(false);
        binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
        // Logged-in users get their stored phone number prefilled and locked. The text watchers
        // are attached later, in bindInputListeners, so this setText does not trigger them; that
        // is why the request state is set to true explicitly.
        if (AccountManager.getInstance().isLogin()) {
          binding.phoneEdit.setText(PreferenceHelper.getPhone());
          binding.phoneEdit.setEnabled(false);
          binding.setCanRequestCode(true);
        }
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            clearPhoneInput();
          }
        });
        binding.requestCodeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Both buttons check the phone number at click time, because the watchers only check
            // that the field is not empty. If the number is invalid, they show a toast and move
            // focus back to the phone field.
            if (!InputValidator.isValidPhone(binding.phoneEdit)) {
              ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
              binding.phoneEdit.requestFocus();
              return;
            }
            getPresenter().requestVerifyCode(binding.phoneEdit.getText().toString().trim());
          }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!InputValidator.isValidPhone(binding.phoneEdit)) {
              ToastUtil.show(KcApplication.instance.getAppContext(), getString(R.string.error_phone_number_tip));
              binding.phoneEdit.requestFocus();
              return;
            }
            // The course id comes from the launching intent; the phone and code are trimmed before
            // sending.
            getPresenter().subscribe(getCourseId(), binding.phoneEdit.getText().toString().trim(), binding.codeEdit.getText().toString().trim());
          }
        });
        bindInputListeners();

        smsReceiver = new SMSBroadCastReceiver(new SMSBroadCastReceiver.OnCodeReceivedListener() {
          @Override
          public void onCodeReceived(String verificationCode) {
            // Empty codes are ignored. A code is written into the code field, focus moves there,
            // and the cursor goes to the end of the code.
            if(!TextUtils.isEmpty(verificationCode)) {
              binding.codeEdit.setText(verificationCode);
              binding.phoneEdit.clearFocus();
              binding.codeEdit.requestFocus();
              binding.codeEdit.setSelection(verificationCode.length());
            }
          }
        });

      }

      @Override
      public int getContentLayout() {
        return R.layout.acty_free_subscribe_layout;
      }

      @Override
      public Object createPresenter() {
        return new FreeSubscribePresenter(FreeSubscribeActivity.this);
      }
    };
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
      public void afterTextChanged(Editable s) {
        // Both the clear button and the request button depend only on the field being non-empty.
        // Requesting is also blocked while countdownSeconds differs from 61, that is, during a
        // countdown.
        boolean hasEditText = s.length() > 0;
        binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        boolean canRequest = hasEditText && countdownSeconds == 61;
        binding.setCanRequestCode(canRequest);
        binding.requestCodeButton.setClickable(canRequest);
        updateSubmitState();
      }
    });
    binding.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The clear button is shown only while the phone field has focus and contains text.
        binding.clearButton.setVisibility(hasFocus && binding.phoneEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
      }
    });
    binding.codeEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateSubmitState();
      }
    });
  }

  private boolean updateSubmitState() {
    // Submitting needs both fields to be non-empty; the code's correctness is left to the server.
    boolean canSubmit = !TextUtils.isEmpty(binding.phoneEdit.getText().toString())
      && !TextUtils.isEmpty(binding.codeEdit.getText().toString());
    binding.setCanSubmit(canSubmit);
    binding.submitButton.setClickable(canSubmit);
    return canSubmit;
  }

  @Override
  public void clearPhoneInput() {
    binding.phoneEdit.setText("");
  }

  /**
   * Cancels the pending tick, disables requesting and restores the default label.
   */
  private void resetCountdown() {
    handler.removeCallbacks(countdownRunnable);
    binding.setCanRequestCode(false);
    binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
  }

  @Override
  public void onVerifyCodeSent() {
    // The label is blanked and the countdown runnable posted; its first run fills in "60S后重发".
    binding.setCanRequestCode(false);
    binding.setVerifyCodeText("");
    handler.post(countdownRunnable);
    onEvent("HomePage_Book_sentVerificationCodeSuccess");
  }

  @Override
  public void onVerifyCodeFailed() {
    // A failed send puts the form back in its idle state so the user can request again at once.
    binding.setCanRequestCode(true);
    binding.setVerifyCodeText(getString(R.string.acty_register_verify_code_request_txt));
    countdownSeconds = 61;
    ToastUtil.show(KcApplication.instance.getAppContext(), "获取验证码失败");
    onEvent("HomePage_Book_sentVerificationCodeFailure");
  }

  @Override
  public void dismissTip() {
    ToastUtil.dismiss();
  }

  @Override
  public void onSubscribeSuccess(SubscribeMessage message) {
    // The QQ string shown in the dialog comes from the "subscribe_qq" intent extra.
    showSuccessDialog(this, getSubscribeQq(),new SubscribeSuccessDialog.OnClickListener(){
      @Override
      public void onConfirm() {
        setResult(RESULT_OK);
        finish();
      }
    });
  }

  /**
   * Shows the dialog before setting its QQ text and listener. Touches outside the dialog do not
   * close it.
   */
  public static SubscribeSuccessDialog showSuccessDialog(Activity activity, String qq, final SubscribeSuccessDialog.OnClickListener listener) {
    SubscribeSuccessDialog dialog = new SubscribeSuccessDialog(activity);
    dialog.show();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setQQString(qq);
    dialog.setOnClickListener(listener);
    return dialog;
  }

  @Override
  public void onSubscribeError(int errorCode, String message) {
    // Error code 30007 gets a fixed wrong-verification-code toast. Any other error shows the
    // server message, or a network-failure toast when that message is empty.
    switch (errorCode) {
      case 30007:
        ToastUtil.show(KcApplication.instance.getAppContext(), "验证码输入有误");
        break;
      default:
        ToastUtil.show(KcApplication.instance.getAppContext(), TextUtils.isEmpty(message) ? "预约失败,请检查网络" : message);
        break;
    }
  }

  @Override
  public TitleInfo createTitleInfo() {
    TitleInfo titleInfo = new TitleInfo();
    titleInfo.setTitle("免费预约");
    titleInfo.setBackgroundColorRes(R.color.white);
    return titleInfo;
  }

  private String getCourseId() {
    // Returns null when the launching intent has no "course_id" extra.
    return getIntent().getStringExtra("course_id");
  }

  private String getSubscribeQq(){
    return getIntent().getStringExtra("subscribe_qq");
  }
}
