/*
 * Runs the match screen for the match type read from the launching intent. It polls the server
 * until a match is reported, then fetches that room's questions and hands them to the game screen.
 * The matching flag is the shared guard: startMatch sets it, while stopMatch, any failure and a
 * launched game clear it, and any response arriving after it is cleared is ignored.
 */
package com.galtabex.vip.game.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.NetworkUtil;
import com.galtabex.vip.R;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.ui.GameActivity;
import com.galtabex.vip.game.ui.GameMatchActivity;
import com.galtabex.vip.util.ToastUtil;

/**
 * Matches the player: at once for a random game, or by a four-character room code. While the
 * code's partner has not come, it asks again each second of the countdown; when the countdown
 * ends the server gives a stand-in opponent. Once matched it fetches the questions and opens the game.
 */
public class GameMatchPresenter extends BasePresenter {

    public static final String EXTRA_MATCH_TYPE = "match_type";
    public static final String EXTRA_MY_INFO = "my_info";
    public static final int TYPE_RANDOM = 1;
    public static final int TYPE_CODE = 2;
    /**
     * The state value in a match response that means an opponent was found; any other value keeps
     * polling.
     */
    private static final int STATE_MATCHED = 1;

    /** Seconds of the countdown. */
    public static int initialCount = 20;

    private final GameMatchActivity activity;
    private final GameAskEntity matchData = new GameAskEntity();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean matching;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the counter, shows it, then asks again; the next tick is scheduled
            // only from that request's response.
            count--;
            activity.showCounter(count);
            requestMatch();
        }
    };

    public GameMatchPresenter(GameMatchActivity activity) {
        super(activity);
        this.activity = activity;
        matchData.type = activity.getIntent().getIntExtra(EXTRA_MATCH_TYPE, TYPE_RANDOM);
    }

    @Override
    public void onCreate() {
        // A room-code match waits for onCodeComplete instead, and a random match starts only when
        // the player's profile was passed in.
        if (isAutoMatch() && getMyInfo() != null) {
            startMatch();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops polling once the screen is gone.
        handler.removeCallbacks(tick);
    }

    public GameAskEntity.EnemyBean getMyInfo() {
        return (GameAskEntity.EnemyBean) activity.getIntent().getSerializableExtra(EXTRA_MY_INFO);
    }

    public String getTitle() {
        return activity.getString(isAutoMatch() ? R.string.game_match_random : R.string.game_match_code);
    }

    public boolean isAutoMatch() {
        return matchData.type == TYPE_RANDOM;
    }

    public boolean isCodeInput() {
        return matchData.type == TYPE_CODE;
    }

    public GameAskEntity getMatchData() {
        return matchData;
    }

    public void onCodeComplete() {
        matchData.roomNo = activity.getInputText();
        startMatch();
    }

    /** Still typing: nothing is sent before the code has all four characters. */
    public void onCodeChanged() {
    }

    public void stopMatch() {
        if (matching) {
            matching = false;
            handler.removeCallbacks(tick);
            // The cancel request is sent without the presenter and its result is ignored. Clearing
            // matching first makes any response already in flight be dropped.
            SuperRetrofit.request(SuperRetrofit.getApiService().cancelMatch(), new SuperRetrofit.Callback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    private void startMatch() {
        if (!NetworkUtil.isNetworkAvailable(getContext(), true)) {
            return;
        }
        matching = true;
        // Resetting the count makes a restart begin the full countdown again.
        count = initialCount;
        requestMatch();
    }

    private void requestMatch() {
        // The last argument is 0 while seconds remain and 1 once count reaches 0. With
        // initialCount 20, the first request has count 20 and the one after the twentieth tick has
        // count 0. A full countdown therefore sends 21 requests before the argument turns 1.
        SuperRetrofit.request(SuperRetrofit.getApiService().matchGame(matchData.type, matchData.roomNo, count > 0 ? 0 : 1),
                this, new SuperRetrofit.Callback<GameAskEntity>() {
                    @Override
                    public void onSuccess(GameAskEntity data) {
                        if (!matching) {
                            return;
                        }
                        if (data.state == STATE_MATCHED) {
                            onMatched(data);
                        } else {
                            // Scheduled a second after the response rather than after the request,
                            // so polls never overlap.
                            handler.postDelayed(tick, 1000);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        matching = false;
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }

    private void onMatched(GameAskEntity data) {
        // The matched room, opponent and state are kept in matchData, which getMatchData exposes.
        matchData.roomNo = data.roomNo;
        matchData.enemy = data.enemy;
        matchData.state = data.state;
        activity.showOpponent(data.enemy);
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameQuestions(data.roomNo), this,
                new SuperRetrofit.Callback<GameQuestionEntity>() {
                    @Override
                    public void onSuccess(GameQuestionEntity data) {
                        // Checked again because stopMatch may have run while the questions were
                        // loading, in which case the game is not opened.
                        if (!matching) {
                            return;
                        }
                        matching = false;
                        Bundle extras = new Bundle();
                        extras.putSerializable(GamePresenter.EXTRA_QUESTION, data);
                        ActivityNavigator.startActivity(activity, GameActivity.class, extras);
                        // Finishing this screen means going back from the game does not return to
                        // matching.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        matching = false;
                        ToastUtil.show(getContext(), msg);
                    }
                });
    }
}
