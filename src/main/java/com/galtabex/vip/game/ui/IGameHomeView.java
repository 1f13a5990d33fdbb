package com.galtabex.vip.game.ui;

import com.galtabex.vip.game.bean.GameUserInfo;

/**
 * The game home screen as its presenter sees it.
 */
public interface IGameHomeView {

    /**
     * Shows the user's game info on the home screen.
     */
    void showUserInfo(GameUserInfo gameUserInfo);
}
