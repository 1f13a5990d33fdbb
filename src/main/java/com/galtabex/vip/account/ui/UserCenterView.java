package com.galtabex.vip.account.ui;

import com.galtabex.vip.account.model.bean.Upgrade;

/**
 * The user center as its presenter sees it.
 */
public interface UserCenterView {
    /**
     * Given a non-null upgrade; a null answer shows a toast instead.
     */
    void showUpgradeDialog(Upgrade upgrade);
}
