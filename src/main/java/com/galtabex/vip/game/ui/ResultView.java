package com.galtabex.vip.game.ui;

import android.graphics.Bitmap;

import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameResultEntity;

/**
 * The result screen as its presenter sees it.
 */
public interface ResultView {

    /**
     * The user's side, the opponent's side, then the result.
     */
    void showResult(GameAskEntity.EnemyBean me, GameAskEntity.EnemyBean enemy, GameResultEntity result);

    /**
     * Draws the result screen into a bitmap for sharing.
     */
    Bitmap createShareBitmap();
}
