/*
 * Shows the personal-center page through data binding: login state, nickname, masked phone number,
 * password state and a version label. It also shows an upgrade dialog when the view interface's
 * showUpgradeDialog is called. finishCreateDataBinding stores the binding and hands it the
 * presenter. onResume refreshes the account fields each time the page comes back, and the dialog's
 * install button passes control to UserCenterPresenter.startUpgrade.
 */
package com.galtabex.vip.account;

import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.exitedcode.supermvp.android.IAndroidPresenter;
import com.galtabex.common.util.BuildConfig;
import com.galtabex.vip.R;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.account.presenter.UserCenterPresenter;
import com.galtabex.vip.account.ui.UserCenterView;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.ui.BaseFragment;
import com.galtabex.vip.common.ui.widget.dialog.UpgradeDialog;
import com.galtabex.vip.databinding.FragUserCenterLayoutBinding;
import com.galtabex.vip.util.PreferenceHelper;

/**
 * 个人中心主页
 */
public class UserCenterFragment extends BaseFragment implements UserCenterView, UserCenterConstants {
    private static final String TAG = UserCenterFragment.class.getSimpleName();
    private FragUserCenterLayoutBinding binding;
    private UpgradeDialog upgradeDialog;

    @Override
    public IAndroidPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.setIsLogin(AccountManager.getInstance().isLogin());
        if (AccountManager.getInstance().isLogin()) {
            binding.setNickname(PreferenceHelper.getString("login_nickname"));
            String phone = PreferenceHelper.getPhone();
            // Keeps the first three and last four characters, so "13812345678" becomes
            // "138****5678". The stored phone must have at least four characters, or substring
            // throws StringIndexOutOfBoundsException.
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            binding.setPhone(phone);
            binding.setNoPassword(PreferenceHelper.hasNoPassword());
        } else {
            // When logged out, the no-password flag is forced to false.
            binding.setNoPassword(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog window does not stay open after the fragment's view is
        // gone.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * 初始化ViewDataBinding
     */
    @Override
    public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
        pageName = "PersonalCenter_Home";
        this.binding = (FragUserCenterLayoutBinding) dataBinding;
        this.binding.setPresenter((UserCenterPresenter) getPresenter());
        String type = "";
        // Only the beta build type adds its name to the version label. Every other build type
        // passes an empty string as the second format argument.
        if ("beta".equalsIgnoreCase(BuildConfig.BUILD_TYPE)) {
            type = BuildConfig.BUILD_TYPE;
        }
        this.binding.setVersion(getContext().getString(R.string.frag_ucenter_upgrade_version, BuildConfig.VERSION_NAME, type));
    }

    /**
     * 获取需要databinding 布局id
     */
    @Override
    public int getContentLayout() {
        return R.layout.frag_user_center_layout;
    }

    public UserCenterPresenter newPresenter() {
        return new UserCenterPresenter(this);
    }

    @Override
    public void showUpgradeDialog(Upgrade upgrade) {
        // The dialog is built only on the first call, with that call's Upgrade. Later calls show
        // the same dialog again, even if a different Upgrade is passed.
        if (upgradeDialog == null) {
            UpgradeDialog.Builder builder = new UpgradeDialog.Builder(getActivity(), upgrade);
            builder.setMessage(upgrade.getSummary());
            builder.setOnInstallBtnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed before startUpgrade runs.
                    upgradeDialog.dismiss();
                    ((UserCenterPresenter) getPresenter()).startUpgrade();
                }
            });
            upgradeDialog = builder.create();
        }
        upgradeDialog.show();
    }
}
