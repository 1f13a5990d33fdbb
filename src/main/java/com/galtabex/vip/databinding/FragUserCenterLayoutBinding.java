/*
 * Binds the user center page: setIsLogin switches between the login button and the signed-in
 * header with the account row, and the other setters fill in nickname, phone, version and the
 * no-password hint. setPresenter sends taps on the login button, three rows and the version text
 * through one listener to the matching presenter method.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.account.presenter.UserCenterPresenter;

/**
 * Binding of frag_user_center_layout: the signed-in header or the login button, and the rows,
 * which call the presenter.
 */
public class FragUserCenterLayoutBinding extends ViewDataBinding {

    public final View loginButton;
    public final View userInfoLayout;
    public final TextView nicknameText;
    public final TextView phoneText;
    public final View noPasswordText;
    public final View accountRow;
    public final View settingRow;
    public final View contactRow;
    public final TextView versionText;

    public FragUserCenterLayoutBinding(View root) {
        super(root);
        loginButton = root.findViewById(R.id.ucenter_login);
        userInfoLayout = root.findViewById(R.id.ucenter_user_info);
        nicknameText = root.findViewById(R.id.ucenter_nickname);
        phoneText = root.findViewById(R.id.ucenter_phone);
        noPasswordText = root.findViewById(R.id.ucenter_no_password);
        accountRow = root.findViewById(R.id.ucenter_account);
        settingRow = root.findViewById(R.id.ucenter_setting);
        contactRow = root.findViewById(R.id.ucenter_contact);
        versionText = root.findViewById(R.id.ucenter_version);
    }

    /**
     * One flag drives three views; for example, true hides the login button and shows both the
     * user info and the account row.
     */
    public void setIsLogin(boolean isLogin) {
        loginButton.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        userInfoLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        accountRow.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    public void setNickname(String nickname) {
        nicknameText.setText(nickname);
    }

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    /**
     * Shows the hint only when the account has no password; false removes it from the layout.
     */
    public void setNoPassword(boolean noPassword) {
        noPasswordText.setVisibility(noPassword ? View.VISIBLE : View.GONE);
    }

    public void setVersion(String version) {
        versionText.setText(version);
    }

    public void setPresenter(final UserCenterPresenter presenter) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matched by identity; versionText, the only other registered view, reaches
                // checkUpgrade through the final branch.
                if (v == loginButton) {
                    presenter.login();
                } else if (v == accountRow) {
                    presenter.openAccount();
                } else if (v == settingRow) {
                    presenter.openSetting();
                } else if (v == contactRow) {
                    presenter.openContact();
                } else {
                    presenter.checkUpgrade();
                }
            }
        };
        // This method gives no listener to the nickname, phone or no-password views.
        for (View view : new View[]{loginButton, accountRow, settingRow, contactRow, versionText}) {
            view.setOnClickListener(listener);
        }
    }
}
