/*
 * Takes the three extras the game screen passes on (me, the opponent and the scores), asks the
 * server for the final result of that room and shows it, writing the final scores onto both player
 * beans. From there the user can start a new random match with the same player, open the words
 * list of this room, or share a picture of the screen. A loading dialog stays up until the share
 * reports back.
 */
package com.galtabex.vip.game.presenter;

import android.os.Bundle;
import android.view.View;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.ui.GameMatchActivity;
import com.galtabex.vip.game.ui.GameResultActivity;
import com.galtabex.vip.game.ui.GameWordsListActivity;
import com.galtabex.vip.util.LoadingDialogUtil;
import com.galtabex.vip.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Ends a game on the server (my wins and power), shows the result and leads on: again, the answers,
 * or a share of the result picture.
 */
public class GameResultPresenter extends BasePresenter {

    /** The game's room number, for the words list. */
    public static final String EXTRA_ROOM_NO = "game_room_no";

    private final GameResultActivity activity;
    private final GameAskEntity.EnemyBean me;
    private final GameAskEntity.EnemyBean enemy;
    private final GameResultEntity result;

    public GameResultPresenter(GameResultActivity activity) {
        super(activity);
        this.activity = activity;
        // Reads the keys GamePresenter.endGame fills; result is needed for its roomNo, me and
        // enemy for the display and the next match.
        me = (GameAskEntity.EnemyBean) activity.getIntent().getSerializableExtra(GamePresenter.EXTRA_MY);
        enemy = (GameAskEntity.EnemyBean) activity.getIntent().getSerializableExtra(GamePresenter.EXTRA_ENEMY);
        result = (GameResultEntity) activity.getIntent().getSerializableExtra(GamePresenter.EXTRA_RESULT);
    }

    @Override
    public void onCreate() {
        activity.showLoadingPage();
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameResult(result.roomNo), this, new SuperRetrofit.Callback<GameResultEntity>() {
            @Override
            public void onSuccess(GameResultEntity data) {
                // The server's scores replace the ones the game screen passed, so the shown result
                // is the final one.
                me.score = data.myScore;
                enemy.score = data.enemyScore;
                activity.showNormalPage();
                activity.showResult(me, enemy, data);
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showNetErrPage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the whole load again, loading page included.
                        onCreate();
                    }
                });
            }
        });
    }

    /** A new random game. */
    public void playAgain() {
        Bundle extras = new Bundle();
        extras.putInt(GameMatchPresenter.EXTRA_MATCH_TYPE, GameMatchPresenter.TYPE_RANDOM);
        // My bean goes along as the player's info for the match screen.
        extras.putSerializable(GameMatchPresenter.EXTRA_MY_INFO, me);
        ActivityNavigator.startActivity(activity, GameMatchActivity.class, extras);
        // Finishing this screen keeps back navigation from returning to a finished game's result.
        activity.finish();
    }

    public void showAnswers() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_ROOM_NO, result.roomNo);
        // Unlike playAgain this leaves the result screen open under the words list, so back
        // returns here.
        ActivityNavigator.startActivity(activity, GameWordsListActivity.class, extras);
    }

    /** Shares the result picture; the dialog stays until the share answers or the screen returns. */
    public void share() {
        // Shares to the WEIXIN platform an image built from the screen by createShareBitmap.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(new UMImage(activity, activity.createShareBitmap()))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // The dialog opens when the share begins; each of the three outcomes below
                        // closes it through done.
                        LoadingDialogUtil.show(activity);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        done(R.string.game_share_done);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        done(R.string.game_share_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        done(R.string.game_share_cancel);
                    }
                }).share();
    }

    /**
     * Closes the loading dialog and shows the given string resource as a toast, for success,
     * failure and cancel alike.
     */
    private void done(int strRes) {
        LoadingDialogUtil.dismiss();
        ToastUtil.show(getContext(), strRes);
    }
}
