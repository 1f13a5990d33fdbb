/*
 * Binds the game screen's score and timer texts. The opponent's score comes from a
 * GameResultEntity, the player's own score comes as ready-made text, and the time left is
 * formatted through the game_time string.
 */
package com.galtabex.vip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.game.bean.GameResultEntity;

/**
 * Binding of activity_game: both scores and the time left above the question pane.
 */
public class ActivityGameBinding extends ViewDataBinding {

    private final TextView tvMyScore;
    private final TextView tvEnemyScore;
    private final TextView tvTime;

    public ActivityGameBinding(View root) {
        super(root);
        tvMyScore = root.findViewById(R.id.tv_my_score);
        tvEnemyScore = root.findViewById(R.id.tv_enemy_score);
        tvTime = root.findViewById(R.id.tv_time);
    }

    public void setScoreInfo(GameResultEntity scoreInfo) {
        // Only the opponent's score is taken from the result; the player's score is set separately
        // through setScoreText.
        tvEnemyScore.setText(String.valueOf(scoreInfo.enemyScore));
    }

    /** Seconds left. */
    public void setTimeInfo(Integer timeInfo) {
        tvTime.setText(getRoot().getResources().getString(R.string.game_time, timeInfo));
    }

    public void setScoreText(String scoreText) {
        tvMyScore.setText(scoreText);
    }
}
