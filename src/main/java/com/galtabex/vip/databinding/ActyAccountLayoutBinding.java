/*
 * Finds the account screen's logout, find-password and rename-nickname views once from the root
 * and exposes them to the screen.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.galtabex.vip.R;

/**
 * Binding of acty_account_layout.
 */
public class ActyAccountLayoutBinding extends ViewDataBinding {

    public final View btnLogout;
    public final View accountFindPasswordLl;
    public final View accountRenameNicknameLl;

    public ActyAccountLayoutBinding(View root) {
        super(root);
        btnLogout = root.findViewById(R.id.btn_logout);
        accountFindPasswordLl = root.findViewById(R.id.account_find_password_ll);
        accountRenameNicknameLl = root.findViewById(R.id.account_rename_nickname_ll);
    }
}
