/*
 * Lets the user edit their nickname. The field is prefilled from the stored "login_nickname"
 * preference, and the save button is enabled only while the field has text. A click checks length
 * and allowed characters locally, then hands the trimmed text to NicknamePresenter. The presenter
 * answers through the RenameNickNameView callbacks below, each of which dismisses the loading
 * dialog shown on click. Only the success callback writes the nickname back to the same preference
 * key and closes the screen.
 */
package com.galtabex.vip.account.ui;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galtabex.vip.KcApplication;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.RenameNickNameBinding;
import com.galtabex.vip.account.presenter.NicknamePresenter;
import com.galtabex.vip.util.InputValidator;
import com.galtabex.vip.util.PreferenceHelper;
import com.galtabex.vip.util.ToastUtil;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.sobot.chat.widget.kpswitch.util.KeyboardUtil;

/**
 * 修改用户的昵称
 */
public class RenameNickNameActivity extends BaseDatabindingActivity<NicknamePresenter> implements RenameNickNameView {
    /**
     * Assigned in finishCreateDataBinding; onPause and every presenter callback read it
     * afterwards.
     */
    private RenameNickNameBinding binding;

    @Override
    protected BaseDatabindingActivity.ActivityDelegate<NicknamePresenter> createActivityDelegate() {
        return new BaseDatabindingActivity.ActivityDelegate<NicknamePresenter>() {
            @Override
            public NicknamePresenter createPresenter() {
                return newPresenter();
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_rename_nickname_layout;
            }

            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {
                RenameNickNameActivity.this.binding = (RenameNickNameBinding) binding;
                setHeaderTitle("修改昵称");
                String nickname = PreferenceHelper.getString("login_nickname");
                RenameNickNameActivity.this.binding.nicknameInput.setText(nickname);
                // Sets the button state for the prefilled text, because the watcher is attached
                // only afterwards and so fires only on later edits.
                RenameNickNameActivity.this.binding.setSaveEnabled(nickname.length() > 0);
                RenameNickNameActivity.this.binding.nicknameInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Re-evaluated after every edit; spaces count toward the length here.
                        RenameNickNameActivity.this.binding.setSaveEnabled(s.length() > 0);
                    }
                });
                RenameNickNameActivity.this.binding.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before validation, so each local failure branch
                        // below dismisses it itself, while on the presenter path the view
                        // callbacks dismiss it.
                        showLoadingDialog();
                        // length() counts the raw field text, spaces included: 9 characters plus 2
                        // trailing spaces gives 11 and is rejected, although the trimmed 9 would
                        // be sent.
                        if (RenameNickNameActivity.this.binding.nicknameInput.length() > 10) {
                            dismissLoadingDialog();
                            ToastUtil.show(RenameNickNameActivity.this, "昵称最长为10个字符");
                        } else if (!InputValidator.isValidNickname(RenameNickNameActivity.this.binding.nicknameInput)) {
                            dismissLoadingDialog();
                            ToastUtil.show(RenameNickNameActivity.this, "昵称只能包括汉字、英文字母和数字");
                            // Only the character-rule failure sends an "Error" event; the length
                            // failure sends none.
                            onEvent("PersonalCenter_ModifiedNickName_clickSave", "Error");
                        } else {
                            getPresenter().rename(RenameNickNameActivity.this.binding.nicknameInput.getText().toString().trim());
                        }
                    }
                });
            }

            public NicknamePresenter newPresenter() {
                return new NicknamePresenter(RenameNickNameActivity.this);
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(binding.nicknameInput);
    }

    @Override
    public void onRenameSuccess() {
        // Re-reads and trims the field, so the stored value equals the text passed to rename and
        // prefills the next visit.
        PreferenceHelper.putString("login_nickname", binding.nicknameInput.getText().toString().trim());
        dismissLoadingDialog();
        // Uses the application context, since finish() closes this activity right after.
        ToastUtil.show(KcApplication.instance.getAppContext(), "保存成功");
        onEvent("PersonalCenter_ModifiedNickName_clickSave", "Success");
        finish();
    }

    @Override
    public void onRenameFailed() {
        // The failure callbacks leave the screen open with the typed text, so the user can edit
        // and save again.
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "保存失败");
    }

    @Override
    public void onNoNetwork() {
        dismissLoadingDialog();
        ToastUtil.showNetworkError();
    }

    @Override
    public void onNicknameTaken() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "昵称已被霸占\n换个试试");
    }

    @Override
    public void onParamError() {
        dismissLoadingDialog();
        ToastUtil.show(KcApplication.instance.getAppContext(), "参数错误");
    }
}
