/*
 * Shows the My Account screen with three actions, each also reported through onEvent: log out
 * after confirmation, set or change the password, and rename the nickname. The delegate built in
 * createActivityDelegate supplies the layout and presenter. Once the binding exists, it calls
 * initViews to set the title and route all three clicks to onClick. A RESULT_OK return from the
 * password screen closes this activity.
 */
package com.galtabex.vip.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.presenter.AccountPresenter;
import com.galtabex.vip.common.ui.BaseDatabindingActivity;
import com.galtabex.vip.common.ui.widget.dialog.LogoutDialog;
import com.galtabex.vip.databinding.ActyAccountLayoutBinding;
import com.galtabex.vip.util.PreferenceHelper;

public class AccountActivity extends BaseDatabindingActivity<AccountPresenter> implements View.OnClickListener {
    private ActyAccountLayoutBinding binding;

    @Override
    protected ActivityDelegate<AccountPresenter> createActivityDelegate() {
        return new ActivityDelegate<AccountPresenter>() {

            @Override
            public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
                // The binding must be assigned before initViews, which uses it to attach the
                // listeners.
                binding = (ActyAccountLayoutBinding) dataBinding;
                initViews();
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_account_layout;
            }

            public AccountPresenter newPresenter() {
                return new AccountPresenter(AccountActivity.this);
            }

            @Override
            public AccountPresenter createPresenter() {
                return newPresenter();
            }
        };
    }


    protected void initViews() {
        setHeaderTitle("我的账户");
        binding.btnLogout.setOnClickListener(this);
        binding.accountFindPasswordLl.setOnClickListener(this);
        binding.accountRenameNicknameLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_logout:
                onEvent("PersonalCenter_Home_userExitLogin");
                LogoutDialog dialog = new LogoutDialog(AccountActivity.this, new LogoutDialog.OnLogoutClickListener() {
                    @Override
                    public void onConfirm() {
                        // logout runs before notifyLogout. The event after finish still runs,
                        // because finish only schedules the activity to close.
                        AccountManager.getInstance().logout();
                        AccountManager.getInstance().notifyLogout();
                        finish();
                        onEvent("PersonalCenter_MyAccount_clickUserExitLogin", "yes");
                    }

                    @Override
                    public void onCancel() {
                        onEvent("PersonalCenter_MyAccount_clickUserExitLogin", "no");
                    }
                });
                dialog.show();
                break;

            case R.id.account_find_password_ll:
                Intent i = new Intent(this, FindPwdActivity.class);
                // Both the title and the event value depend on hasNoPassword. Users without a
                // password see "Set password" and report "NoPassword"; everyone else sees "Change
                // password" and reports "default".
                String title = PreferenceHelper.hasNoPassword() ? "设置密码" : "修改密码";
                String eventV = PreferenceHelper.hasNoPassword() ? "NoPassword" : "default";
                i.putExtra("title", title);
                // Request code 0. onActivityResult ignores the request code and acts only on the
                // result code.
                startActivityForResult(i, 0);
                onEvent("PersonalCenter_MyAccount_clickModifyPassWord", eventV);
                break;

            case R.id.account_rename_nickname_ll:
                ActivityNavigator.startActivity(this, RenameNickNameActivity.class);
                onEvent("PersonalCenter_MyAccount_clickModifiedNickName");
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK closes this screen. Any other result leaves it open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
