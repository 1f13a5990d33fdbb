/*
 * Plain data holder describing a match: the opponent, room number, sign, state and type. Its
 * nested opponent bean is reused by GameQuestionEntity for both players. The nested bean's name
 * getters turn null or empty values into an empty string, so bound views never receive null, while
 * its numeric fields stay nullable boxed Integers.
 */
package com.galtabex.vip.game.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class GameAskEntity {

    public EnemyBean enemy;
    public String roomNo;
    public String sign;
    public Integer state;
    public Integer type;


    @Override
    public String toString() {
        return "GameAskEntity{" +
                "enemy=" + enemy +
                ", roomNo='" + roomNo + '\'' +
                ", sign='" + sign + '\'' +
                ", state=" + state +
                ", type=" + type +
                '}';
    }

    /**
     * Opponent or player record. The no-argument constructor leaves every field null, which
     * GameMatchActivity uses as a placeholder opponent before a match is found.
     */
    public static class EnemyBean implements Serializable {
        public String nickname;
        public String schoolName;
        public Integer uid;
        public Integer score;

        public EnemyBean() {
        }

        public EnemyBean(String nickname, String schoolName) {
            this.nickname = nickname;
            this.schoolName = schoolName;
        }

        /**
         * TextUtils.isEmpty is true for both null and the empty string, so callers always get a
         * non-null string.
         */
        public String getNickname() {
            return TextUtils.isEmpty(nickname) ? "" : nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSchoolName() {
            return TextUtils.isEmpty(schoolName) ? "" : schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "EnemyBean{" +
                    "nickname='" + nickname + '\'' +
                    ", schoolName='" + schoolName + '\'' +
                    ", uid=" + uid +
                    ", score=" + score +
                    '}';
        }
    }
}
