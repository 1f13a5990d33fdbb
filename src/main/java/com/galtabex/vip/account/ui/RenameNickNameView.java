package com.galtabex.vip.account.ui;

/**
 * The nickname screen as its presenter sees it.
 */
public interface RenameNickNameView {
    void onRenameSuccess();

    void onRenameFailed();

    /**
     * Network failures only; the other refusals have their own callbacks.
     */
    void onNoNetwork();

    void onNicknameTaken();

    void onParamError();
}
