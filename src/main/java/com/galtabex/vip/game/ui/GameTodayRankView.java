package com.galtabex.vip.game.ui;

import android.view.View;

/**
 * The rank screen as its presenter sees it.
 */
public interface GameTodayRankView {

    void showMyRank(int rank);

    void showTotal(int total);

    void showLoadingPage();

    void showNetErrPage(View.OnClickListener onClickListener);

    void showEmptyPage(int emptyCode, String emptyText, String emptyDesp);

    void showNormalPage();
}
