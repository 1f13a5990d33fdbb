/*
 * Backs the user center fragment. Each row opens its screen from the fragment's activity. The
 * upgrade check keeps the server's answer so that startUpgrade can give that same Upgrade to the
 * upgrade service. startUpgrade therefore relies on an earlier checkUpgrade that answered with an
 * offer; before it, the field is null.
 */
package com.galtabex.vip.account.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.BuildConfig;
import com.galtabex.vip.R;
import com.galtabex.vip.account.AppUpgradeService;
import com.galtabex.vip.account.UserCenterFragment;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.account.ui.AccountActivity;
import com.galtabex.vip.account.ui.UserCenterView;
import com.galtabex.vip.common.constant.UserCenterConstants;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.connect.ui.ConnectWeActivity;
import com.galtabex.vip.login.LoginActivity;
import com.galtabex.vip.new11.setting.SettingActivity;
import com.galtabex.vip.util.ToastUtil;

/**
 * The user center's rows (sign in, my account, settings, contact) and the upgrade check.
 */
public class UserCenterPresenter extends BasePresenter implements UserCenterConstants {

    /**
     * The last answer of checkUpgrade: null before any check, and null after an answer that
     * reports no newer version.
     */
    private Upgrade upgrade;

    public UserCenterPresenter(UserCenterFragment view) {
        super(view);
    }

    private Activity activity() {
        // Fragment.getActivity is null while the fragment is not attached, so the rows depend on
        // it being attached when tapped.
        return ((UserCenterFragment) getView()).getActivity();
    }

    public void login() {
        Bundle bundle = new Bundle();
        // The extra key is reg_from and the value is REG_FROM_USER_CENTER, "3".
        bundle.putString("reg_from", REG_FROM_USER_CENTER);
        ActivityNavigator.startActivity(activity(), LoginActivity.class, bundle);
    }

    public void openAccount() {
        ActivityNavigator.startActivity(activity(), AccountActivity.class);
    }

    public void openSetting() {
        ActivityNavigator.startActivity(activity(), SettingActivity.class);
    }

    public void openContact() {
        ActivityNavigator.startActivity(activity(), ConnectWeActivity.class);
    }

    /** Asks the server for a newer version: offers it, or says this one is the latest. */
    public void checkUpgrade() {
        // The installed version name goes to the server; an answer with null data is taken to mean
        // this version is the latest.
        SuperRetrofit.request(SuperRetrofit.getApiService().checkUpgrade(BuildConfig.VERSION_NAME), this,
                new SuperRetrofit.Callback<Upgrade>() {
                    @Override
                    public void onSuccess(Upgrade data) {
                        // Stored before the null check, so a null answer also clears an earlier
                        // offer.
                        upgrade = data;
                        if (data == null) {
                            ToastUtil.show(getContext(), R.string.frag_ucenter_upgrade_latest);
                        } else {
                            ((UserCenterView) getView()).showUpgradeDialog(data);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Every failure, whatever its code, shows the same network toast.
                        ToastUtil.showNetworkError();
                    }
                });
    }

    /** Downloads the offered version's package through the upgrade service, which then installs it. */
    public void startUpgrade() {
        // The retry count is reset and the start is marked before the download begins, so each
        // manual upgrade starts from a fresh count.
        AppUpgradeService service = AppUpgradeService.getInstance();
        service.resetRetryCount();
        service.markUpgradeStarted();
        service.downloadUpgrade(upgrade);
    }
}
