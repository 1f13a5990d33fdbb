package com.galtabex.vip.game.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameResultEntity;

/**
 * The result screen as its presenter sees it.
 */
public interface ResultView {

    void showResult(GameAskEntity.EnemyBean me, GameAskEntity.EnemyBean enemy, GameResultEntity result);

    Bitmap createShareBitmap();

    void showLoadingPage();

    void showNormalPage();

    void showNetErrPage(View.OnClickListener retryListener);
}
