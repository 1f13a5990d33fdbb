package com.galtabex.vip.game.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.ui.GameActivity;
import com.galtabex.vip.game.ui.GameResultActivity;
import com.galtabex.vip.util.ToastUtil;

/**
 * Runs a game: the countdown, both scores, and the end into the result screen, once time is up or
 * every question is answered.
 */
public class GamePresenter extends BasePresenter {

    /** The game's GameQuestionEntity, from the match screen. */
    public static final String EXTRA_QUESTION = "game_question";
    /** What the result screen gets: me and the opponent (EnemyBean) and the scores (GameResultEntity). */
    public static final String EXTRA_MY = "game_my";
    public static final String EXTRA_ENEMY = "game_enemy";
    public static final String EXTRA_RESULT = "game_result";

    /** The score's state once the server has all my answers. */
    private static final int STATE_ALL_ANSWERED = 1;

    /**
     * The score both sides start from when a game opens. It is static, so a value set here holds
     * for every game made after it.
     */
    public static int initialScore = 0;

    private final GameActivity activity;
    private final GameQuestionEntity questionEntity;
    private final GameResultEntity scoreInfo = new GameResultEntity();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once the game ends or the screen goes. From then on, neither the countdown nor a late
     * score reply opens the result screen.
     */
    private boolean over;

    /**
     * Runs on the main looper once a second. It counts down before refreshing, so the screen shows
     * the new time. Example: 3 seconds left gives three ticks, and the third ends the game.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            scoreInfo.remainingTime--;
            activity.refreshTimer();
            if (scoreInfo.remainingTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                endGame();
            }
        }
    };

    public GamePresenter(GameActivity activity) {
        super(activity);
        this.activity = activity;
        // Every other method reads questionEntity, so the match screen must pass this extra.
        questionEntity = (GameQuestionEntity) activity.getIntent().getSerializableExtra(EXTRA_QUESTION);
        if (questionEntity != null) {
            scoreInfo.roomNo = questionEntity.roomNo;
            scoreInfo.remainingTime = questionEntity.remainingTime;
            scoreInfo.myScore = initialScore;
            scoreInfo.enemyScore = initialScore;
        }
    }

    public GameQuestionEntity getQuestionEntity() {
        return questionEntity;
    }

    public GameResultEntity getScoreInfo() {
        return scoreInfo;
    }

    /** Seconds left. */
    public Integer getTimeInfo() {
        return scoreInfo.remainingTime;
    }

    /** Whether this game was being played before the screen was made again. */
    public boolean isStarted() {
        for (GameQuestionEntity.Question question : questionEntity.questions) {
            if (question.isAnswer) {
                return true;
            }
        }
        return false;
    }

    /** Takes the game on from the server: the answers so far, the time left and both scores. */
    public void continueGame() {
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameQuestions(questionEntity.roomNo), this,
                new SuperRetrofit.Callback<GameQuestionEntity>() {
                    @Override
                    public void onSuccess(GameQuestionEntity data) {
                        // The server's questions carry isAnswer, so the question screen goes on
                        // from the first one not yet answered.
                        questionEntity.questions = data.questions;
                        scoreInfo.remainingTime = data.remainingTime;
                        scoreInfo.myScore = data.my.score;
                        scoreInfo.enemyScore = data.enemy.score;
                        activity.showQuestions(questionEntity);
                        activity.showScore(scoreInfo.myScore);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }

    public Handler getHandler() {
        return handler;
    }

    /** The screen is set up: the countdown starts. */
    public void onViewReady() {
        // The first tick comes one second after the screen is ready, not at once.
        handler.postDelayed(tick, 1000);
    }

    /** My score after an answer; then both scores from the server, and the end once it has all my answers. */
    public void updateScore(int score) {
        scoreInfo.myScore = score;
        activity.showScore(score);
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameScore(questionEntity.roomNo), this,
                new SuperRetrofit.Callback<GameResultEntity>() {
                    @Override
                    public void onSuccess(GameResultEntity data) {
                        // A reply that arrives after the end is dropped, so the result screen
                        // opens only once.
                        if (over) {
                            return;
                        }
                        scoreInfo.myScore = data.myScore;
                        scoreInfo.enemyScore = data.enemyScore;
                        scoreInfo.state = data.state;
                        activity.showScore(data.myScore);
                        // The timer can also end the game. Whichever comes first wins, and the
                        // other stops at the over check in endGame.
                        if (data.state == STATE_ALL_ANSWERED) {
                            endGame();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }

    /** While the game runs, leaving it asks first. */
    public boolean shouldConfirmQuit() {
        return !over;
    }

    @Override
    public void onDestroy() {
        // Marked before the callbacks are removed, so a network reply still on its way cannot
        // start the result screen.
        over = true;
        // Null removes every callback and message on this handler, the countdown included.
        handler.removeCallbacksAndMessages(null);
    }

    private void endGame() {
        if (over) {
            return;
        }
        over = true;
        handler.removeCallbacks(tick);
        // The latest scores go into the two people the result screen receives.
        questionEntity.my.score = scoreInfo.myScore;
        questionEntity.enemy.score = scoreInfo.enemyScore;
        Intent intent = new Intent(activity, GameResultActivity.class);
        intent.putExtra(EXTRA_MY, questionEntity.my);
        intent.putExtra(EXTRA_ENEMY, questionEntity.enemy);
        intent.putExtra(EXTRA_RESULT, scoreInfo);
        activity.startActivity(intent);
        activity.finish();
    }
}
