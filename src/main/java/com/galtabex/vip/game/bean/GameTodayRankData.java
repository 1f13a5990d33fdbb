/*
 * Today's ranking payload: the player's own standing plus top-50 and top-100 lists of shared
 * TopBean entries, exposed to generic list code through IAllListBean.
 */
package com.galtabex.vip.game.bean;

import java.util.List;

public class GameTodayRankData implements IAllListBean<GameUserInfo.TopBean> {

    public MyRankingBean myRanking;
    public List<GameUserInfo.TopBean> top50;
    public List<GameUserInfo.TopBean> top100;

    @Override
    public List<GameUserInfo.TopBean> getListData() {
        return top50;
    }

    @Override
    public String toString() {
        return "GameTodayRankData{" +
                "myRanking=" + myRanking +
                ", top50=" + top50 +
                '}';
    }

    /**
     * Separate from GameUserInfo.MyRankingBean; this one also carries power and its rank.
     */
    public static class MyRankingBean {

        public int todayRank;
        public int todayWins;
        public int power;
        public int powerRank;


        @Override
        public String toString() {
            return "MyRankingBean{" +
                    "todayRank=" + todayRank +
                    ", todayWins=" + todayWins +
                    '}';
        }
    }
}
