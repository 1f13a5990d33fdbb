package com.galtabex.vip.game.ui;

import com.galtabex.vip.game.bean.GameQuestionEntity;

/**
 * The question pane as its presenter sees it.
 */
public interface IGameQuestionView {

    /**
     * Takes one question at a time, not the whole set.
     */
    void showQuestion(GameQuestionEntity.Question question);

    /**
     * Pairs with enableOptions; the presenter decides when answers are taken.
     */
    void disableOptions();

    void enableOptions();
}
