package com.galtabex.vip.account.presenter;

import com.galtabex.vip.account.ui.AccountActivity;
import com.galtabex.vip.common.presenter.BasePresenter;

/**
 * My account: the screen does its work through AccountManager and the screens it opens.
 */
public class AccountPresenter extends BasePresenter {

    public AccountPresenter(AccountActivity view) {
        super(view);
    }
}
