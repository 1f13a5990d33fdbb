/*
 * Feedback form with contact, phone and content inputs, an attachment list and a submit button,
 * paired with a FeedBackPresenter built around this activity. Every text edit notifies the
 * presenter, and a tap on submit hides the keyboard and calls submit. The view methods read the
 * three inputs and set the submit state, texts, attachment size and upload progress, shown in a
 * full-screen popup. Success toasts and finishes, failure toasts and stays, and activity results
 * are passed on to the presenter.
 */
package com.galtabex.vip.feedback.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.galtabex.common.util.Logger;
import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.FeedBackBinding;
import com.galtabex.vip.databinding.PopupProgressBinding;
import com.galtabex.vip.util.PopupHelper;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.feedback.presenter.FeedBackPresenter;

public class FeedBackActivity extends BaseDatabindingActivity<FeedBackPresenter>
        implements FeedBackView {

    private static final String TAG = "FeedBackActivity";
    private FeedBackBinding binding;
    private PopupProgressBinding progressBinding;
    private PopupWindow uploadPopup;

    /**
     * Last input that gained focus; it is not cleared when focus leaves. It stays null until some
     * input is focused, and until then hideKeyboard does nothing.
     */
    private View focusedView;
    /**
     * One listener shared by the three inputs; only focus gains are recorded.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
            }
        }
    };

    /**
     * A single watcher instance added to all three inputs; only afterTextChanged acts.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Contact, phone and content inputs have this watcher, so each edit triggers
            // onInputChanged.
            getPresenter().onInputChanged();
        }
    };

    @Override
    protected ActivityDelegate<FeedBackPresenter> createActivityDelegate() {
        return new ActivityDelegate<FeedBackPresenter>() {
            @Override
            public int getContentLayout() {
                return R.layout.layout_acty_feed_back;
            }

            @Override
            public FeedBackPresenter createPresenter() {
                return new FeedBackPresenter(FeedBackActivity.this);
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (FeedBackBinding) viewDataBinding;

                binding.attachmentList.setAdapter(getPresenter().getAdapter());

                binding.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        getPresenter().submit();
                    }
                });
                // Starting size text, shown until setAttachSize replaces it.
                binding.setAttachSize("0.00M");
                binding.contactInput.setOnFocusChangeListener(focusListener);
                binding.phoneInput.setOnFocusChangeListener(focusListener);
                binding.contentInput.setOnFocusChangeListener(focusListener);
                binding.contactInput.addTextChangedListener(textWatcher);
                binding.phoneInput.addTextChangedListener(textWatcher);
                binding.contentInput.addTextChangedListener(textWatcher);

                // Inflated with no parent and not attached, because its root becomes the popup's
                // content rather than part of the activity layout.
                progressBinding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.layout_popup_upload_progress,
                        null,
                        false);
                uploadPopup = PopupHelper.create(FeedBackActivity.this,
                        progressBinding.getRoot());
                // Both match-parent sizes make the progress popup cover the whole window.
                uploadPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                uploadPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }

    @Override
    public TitleInfo createTitleInfo() {
        TitleInfo info = new TitleInfo();
        info.setTitle("技术反馈");
        return info;
    }


    @Override
    public void refreshAttachments() {
        // Signals the adapter's data change; the list then re-measures and shows the new rows.
        getPresenter().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showUploadProgress() {
        // Progress is reset to 0 on every show, so a previous upload's value is not shown again.
        progressBinding.setProgress(0);
        // Shown at offset 0,0 with no gravity, anchored on the activity root view.
        uploadPopup.showAtLocation(binding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void dismissUploadProgress() {
        uploadPopup.dismiss();
    }

    @Override
    public String getContact() {
        return binding.contactInput.getText().toString();
    }

    @Override
    public String getContactPhone() {
        return binding.phoneInput.getText().toString();
    }

    @Override
    public String getContent() {
        return binding.contentInput.getText().toString();
    }

    /**
     * Success closes the screen after the toast; onSubmitFail instead leaves it open with the
     * inputs kept for a retry.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtil.show(KcApplication.instance.getAppContext(), "反馈成功");
        onEvent("PersonalCenter_Feedback_SubmitSuccess");
        finish();
    }

    @Override
    public void onSubmitFail() {
        ToastUtil.show(KcApplication.instance.getAppContext(), "反馈失败,请重试。");
        onEvent("PersonalCenter_Feedback_SubmitFail");
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(KcApplication.instance.getAppContext(), msg);
    }

    @Override
    public void setAttachSize(String attachSize) {
        binding.setAttachSize(attachSize);
    }

    @Override
    public void setContact(String contact) {
        binding.contactInput.setText(contact);
    }

    @Override
    public void setContactPhone(String contactPhone) {
        binding.phoneInput.setText(contactPhone);
    }

    @Override
    public void setContent(String content) {
        binding.contentInput.setText(content);
    }

    @Override
    public void enableSubmit() {
        binding.submitButton.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        binding.submitButton.setEnabled(false);
    }

    /**
     * The float is truncated for the binding; for example, 42.9 becomes 42.
     */
    @Override
    public void updateProgress(float progress) {
        Logger.debug(TAG, "progress=" + progress);
        progressBinding.setProgress((int) progress);
    }

    /**
     * Results go to the base class first, then to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the keyboard whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * The popup is created only in finishCreateDataBinding, hence the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadPopup != null) uploadPopup.dismiss();
    }

    /**
     * Uses the last focused input's window token; if there is no input manager or no focused
     * input, nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null && focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
