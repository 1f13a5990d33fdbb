/*
 * Loads the player's game profile when the home screen is created and shows a loading, normal or
 * network-error page. The profile is kept so the match screen can be given the player's details.
 * The random and room-code actions open the same match screen and differ only in the match type
 * passed.
 */
package com.galtabex.vip.game.presenter;

import android.os.Bundle;
import android.view.View;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.NetworkUtil;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameUserInfo;
import com.galtabex.vip.game.ui.GameHomeActivity;
import com.galtabex.vip.game.ui.GameMatchActivity;
import com.galtabex.vip.game.ui.GameTodayRankActivity;

/**
 * Loads the player's game profile for the home screen and opens the match and rank screens.
 */
public class GameHomePresenter extends BasePresenter {

    private final GameHomeActivity activity;
    /**
     * Null until the profile request succeeds; startMatch reads it.
     */
    private GameUserInfo userInfo;

    public GameHomePresenter(GameHomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The same listener goes to both error pages, so a tap repeats the whole load, network
        // check included.
        final View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        };
        // With no network the error page shows and no request is made.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            activity.showNetErrPage(retry);
            return;
        }
        activity.showLoadingPage();
        SuperRetrofit.request(SuperRetrofit.getApiService().getGameUserInfo(), this, new SuperRetrofit.Callback<GameUserInfo>() {
            @Override
            public void onSuccess(final GameUserInfo data) {
                // Stored before the page changes, so a match started from here carries the
                // profile.
                userInfo = data;
                activity.showNormalPage();
                // The grade marker needs the bar measured: the user shows after the page's layout.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.showUserInfo(data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                activity.showNetErrPage(retry);
            }
        });
    }

    public void startRandomGame() {
        startMatch(GameMatchPresenter.TYPE_RANDOM);
    }

    public void startMatchGame() {
        startMatch(GameMatchPresenter.TYPE_CODE);
    }

    /** The match screen gets the type and me; without my profile it closes at once. */
    private void startMatch(int type) {
        Bundle extras = new Bundle();
        extras.putInt(GameMatchPresenter.EXTRA_MATCH_TYPE, type);
        if (userInfo != null) {
            // Nickname, school and uid are packed as the player's own entry; the match screen
            // starts a random match only when this extra is present.
            GameAskEntity.EnemyBean me = new GameAskEntity.EnemyBean(userInfo.nickname, userInfo.schoolName);
            me.uid = userInfo.uid;
            extras.putSerializable(GameMatchPresenter.EXTRA_MY_INFO, me);
        }
        ActivityNavigator.startActivity(activity, GameMatchActivity.class, extras);
    }

    public void openTodayRank() {
        ActivityNavigator.startActivity(activity, GameTodayRankActivity.class);
    }
}
