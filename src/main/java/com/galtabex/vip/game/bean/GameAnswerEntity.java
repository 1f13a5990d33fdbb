/*
 * Serializable holder for one score; GameActivity.onAnswerSubmitted hands it to the presenter's
 * score update.
 */
package com.galtabex.vip.game.bean;

import java.io.Serializable;

public class GameAnswerEntity implements Serializable {
    public Integer score;

    @Override
    public String toString() {
        return "GameAnswerEntity{" +
                "score=" + score +
                '}';
    }
}
