package com.galtabex.vip.game.ui;

import com.galtabex.vip.game.bean.GameAskEntity;

/**
 * The match screen as its presenter sees it.
 */
public interface IGameMatchView {

    void showCounter(int totalCount);

    String getInputText();

    /**
     * Shows the opponent the match found.
     */
    void showOpponent(GameAskEntity.EnemyBean enemy);
}
