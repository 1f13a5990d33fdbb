package com.galtabex.vip.game.ui;

import android.view.View;

/**
 * The wrong book as its presenter sees it.
 */
public interface GameWrongBookView {

    boolean isEditMode();

    void setSelectedCount(int count);

    void quitEditMode();

    void showLoadingPage();

    void showNormalPage();

    void showEmptyPage(int emptyCode, String emptyText, String emptyDesp);

    void showNetErrPage(View.OnClickListener retryListener);
}
