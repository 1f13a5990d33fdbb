/*
 * Serializable question and answer pair together with the player's own answer; toString prints
 * only the question and the answer.
 */
package com.galtabex.vip.game.bean;

import java.io.Serializable;

public class GameWordsBean implements Serializable {
    public String question;
    public String answer;
    public String myAnswer;

    @Override
    public String toString() {
        return "GameWordsBean{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
