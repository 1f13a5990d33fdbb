package com.galtabex.vip.game.ui;

/**
 * The rank screen as its presenter sees it.
 */
public interface GameTodayRankView {

    /**
     * My place in the rank shown, today's or the total.
     */
    void showMyRank(int rank);

    /**
     * My count for the rank shown: today's wins or power.
     */
    void showTotal(int total);
}
