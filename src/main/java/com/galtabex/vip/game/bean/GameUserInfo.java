/*
 * Home-screen profile for the player: identity, power, grade, school, total wins, today's ranking
 * and the top three entries. GameHomeActivity binds the whole object, picks a head image and a
 * marker offset from grade, and fills its three rank rows from top3, hiding rows beyond the list's
 * size.
 */
package com.galtabex.vip.game.bean;

import java.util.List;

public class GameUserInfo {

    public int uid;
    public String nickname;
    public int power;
    /**
     * Read by GameHomeActivity: values 1 to 4 select the second to fifth head image, and any other
     * value selects the first. The grade marker is shifted by (grade - 2) steps.
     */
    public int grade;
    public String schoolName;
    public int totalWins;
    public MyRankingBean myRanking;
    public List<TopBean> top3;

    @Override
    public String toString() {
        return "GameUserInfo{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", power=" + power +
                ", grade=" + grade +
                ", schoolName='" + schoolName + '\'' +
                ", totalWins=" + totalWins +
                ", myRanking=" + myRanking +
                ", top3=" + top3 +
                '}';
    }

    public static class MyRankingBean {

        public int todayRank;
        public int todayWins;

        @Override
        public String toString() {
            return "MyRankingBean{" +
                    "todayRank=" + todayRank +
                    ", todayWins=" + todayWins +
                    '}';
        }
    }

    /**
     * One ranked player, used both for the home top3 and for the daily top50/top100 lists; the
     * home screen reads only nickname, schoolName and todayWins.
     */
    public static class TopBean {

        public long ctime;
        public int index;
        public String nickname;
        public int pastWins;
        public int power;
        public int powerRank;
        public String schoolName;
        public int todayRank;
        public int todayWins;
        public int total;
        public int uid;
        public long utime;
        public long vtime;

        @Override
        public String toString() {
            return "TopBean{" +
                    "ctime=" + ctime +
                    ", index=" + index +
                    ", nickname='" + nickname + '\'' +
                    ", pastWins=" + pastWins +
                    ", power=" + power +
                    ", schoolName='" + schoolName + '\'' +
                    ", todayRank=" + todayRank +
                    ", todayWins=" + todayWins +
                    ", total=" + total +
                    ", uid=" + uid +
                    ", utime=" + utime +
                    ", vtime=" + vtime +
                    '}';
        }
    }
}
