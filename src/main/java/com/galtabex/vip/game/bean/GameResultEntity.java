/*
 * Serializable end-of-round data: both scores, remaining time, room number and a state code, all
 * nullable boxed values so missing fields stay null rather than 0.
 */
package com.galtabex.vip.game.bean;

import java.io.Serializable;

public class GameResultEntity implements Serializable {

    public Integer enemyScore;
    public Integer myScore;
    public Integer remainingTime;
    public String roomNo;
    public Integer state;


    @Override
    public String toString() {
        return "GameResultEntity{" +
                "enemyScore=" + enemyScore +
                ", myScore=" + myScore +
                ", remainingTime=" + remainingTime +
                ", roomNo='" + roomNo + '\'' +
                ", state=" + state +
                '}';
    }
}
