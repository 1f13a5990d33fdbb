package com.galtabex.vip.game.ui;

import com.galtabex.vip.game.bean.GameQuestionEntity;

/**
 * The game screen as its presenter sees it.
 */
public interface IGameView {

    /**
     * Takes only the user's own score, as a plain int.
     */
    void showScore(int myScore);

    /**
     * Gets the whole entity, every question at once.
     */
    void showQuestions(GameQuestionEntity questionEntity);

    void refreshTimer();
}
