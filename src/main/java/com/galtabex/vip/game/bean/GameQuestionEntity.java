/*
 * Data for one game round: room number, remaining time, the player's and opponent's records, and
 * the list of questions. Each question carries its options as AnswersBean entries, the correct
 * option's index, and per-question client state for whether it was answered and which option was
 * picked.
 */
package com.galtabex.vip.game.bean;

import java.io.Serializable;
import java.util.List;

public class GameQuestionEntity implements Serializable {
    public String roomNo;
    public Integer remainingTime;
    public GameAskEntity.EnemyBean my;
    public GameAskEntity.EnemyBean enemy;
    public List<Question> questions;

    @Override
    public String toString() {
        return "GameQuestionEntity{" +
                "roomNo='" + roomNo + '\'' +
                ", remainingTime=" + remainingTime +
                ", my=" + my +
                ", enemy=" + enemy +
                ", questions=" + questions +
                '}';
    }

    public static class Question implements Serializable {
        public Integer index;
        public String subject;
        /**
         * Primitive ints default to 0 when absent, unlike the boxed index field, so 0 here cannot
         * be told apart from a missing value; the same holds for mySelect.
         */
        public int answerIndex;
        public List<AnswersBean> answers;
        public Boolean isAnswer = false;
        public int mySelect;


        @Override
        public String toString() {
            return "Question{" +
                    "index=" + index +
                    ", subject='" + subject + '\'' +
                    ", answerIndex=" + answerIndex +
                    ", answers=" + answers +
                    ", isAnswer=" + isAnswer +
                    '}';
        }
    }

    public static class AnswersBean implements Serializable {
        public String content;
        public Integer index;

        @Override
        public String toString() {
            return "AnswersBean{" +
                    "content='" + content + '\'' +
                    ", index=" + index +
                    '}';
        }
    }
}
