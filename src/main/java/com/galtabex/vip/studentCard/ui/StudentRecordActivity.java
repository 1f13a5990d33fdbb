/*
 * Lets the user give an exam record and returns it to the caller as the EXTRA_TEST_RECORD extra
 * with result code 1. The screen starts in options mode. Choosing first time returns a fixed
 * string at once, while choosing not-first-time switches to a score field. A submitted score is
 * checked against a pattern, and back or the title back button in score mode returns to the
 * options instead of closing the screen.
 */
package com.galtabex.vip.studentCard.ui;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.StudentRecordBinding;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.studentCard.presenter.StudentRecordPresenter;
import com.galtabex.vip.studentCard.ui.view.StudentRecordView;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

import java.util.regex.Pattern;

/**
 * 类描述：学生证考试记录
 */
public class StudentRecordActivity extends BaseDatabindingActivity<StudentRecordPresenter>
        implements View.OnClickListener, StudentRecordView {

    /**
     * StudentCardActivity reads the record from this key when the result code is 1.
     */
    public static final String EXTRA_TEST_RECORD = "test_record";

    private StudentRecordBinding binding;

    @Override
    protected ActivityDelegate<StudentRecordPresenter> createActivityDelegate() {
        return new ActivityDelegate<StudentRecordPresenter>() {
            @Override
            public StudentRecordPresenter createPresenter() {
                return newPresenter();
            }

            public StudentRecordPresenter newPresenter() {
                return new StudentRecordPresenter(StudentRecordActivity.this);
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_student_record_layout;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding, Bundle savedInstanceState) {
                binding = (StudentRecordBinding) viewDataBinding;
                setHeaderTitle("考试记录");
                // Options mode is the starting state, and the back handlers below compare against
                // it.
                binding.setShowOptions(true);
                bindListeners();
            }
        };
    }

    private void bindListeners() {
        binding.firstTimeLayout.setOnClickListener(this);
        binding.notFirstTimeLayout.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.scoreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled while the score field is empty, so an empty string never
                // reaches the pattern check.
                binding.setSubmitEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_record_first_fl:
                final Intent intent = new Intent();
                // The first-time choice returns a fixed string resource with result code 1 and
                // closes the screen.
                intent.putExtra(EXTRA_TEST_RECORD, getString(R.string.student_first_time_exam));
                setResult(1, intent);
                finish();
                break;
            case R.id.student_record_nofirst_fl:
                // Leaving options mode shows the score entry, and back returns to the options
                // through exitEditMode.
                binding.setShowOptions(false);
                break;
            case R.id.student_record_submit:
                // The pattern allows one to three digits with an optional decimal point and at
                // most one digit after it. "95", "100.5" and "95." pass, and "1000" and "95.55"
                // fail.
                final Pattern pattern = Pattern.compile("^\\d{1,3}(\\.(\\d){0,1})?$");
                if (pattern.matcher(binding.scoreEdit.getText().toString()).find()) {
                    final Intent intentResult = new Intent();
                    intentResult.putExtra(EXTRA_TEST_RECORD,
                            "上次成绩" + binding.scoreEdit.getText().toString().trim());
                    setResult(1, intentResult);
                    finish();
                } else {
                    // An invalid score keeps the screen open after the toast, so the user can
                    // correct it.
                    ToastUtil.show(KcApplication.instance.getAppContext(), "请输入合法分数");
                }
                break;
        }
    }

    @Override
    protected void onTitleBackClick() {
        // In score mode the title back button returns to the options instead of closing the
        // screen.
        if (!binding.isShowOptions()) {
            exitEditMode();
        } else {
            super.onTitleBackClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (!binding.isShowOptions()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    private void exitEditMode() {
        binding.setShowOptions(true);
        // The keyboard is hidden from the score field because that field is no longer used once
        // the options show again.
        KeyboardUtil.hideKeyboard(binding.scoreEdit);
    }

}
