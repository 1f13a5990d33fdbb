/*
 * Tests the result screen after a game that the helper play() finishes entirely through API calls.
 * play() matches, fetches the questions and answers each with either the correct option or the
 * next one. showResult opens GameResultActivity with the game's two players and a result entity
 * holding only the room number, and the screen loads the rest from TestServer. The tests check the
 * scores, the power change and the player record that TestServer.store() keeps. play, showResult
 * and text are package-visible and are reused by the rank, word list and wrong book tests.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.network.base.ApiService;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.presenter.GameMatchPresenter;
import com.galtabex.vip.game.presenter.GamePresenter;
import com.galtabex.vip.game.presenter.GameResultPresenter;
import com.galtabex.vip.util.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameResultActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
    }

    /** Plays a game with the stand-in as the signed-in user: the first `wrong` answers wrong, the rest right. */
    static GameQuestionEntity play(int wrong) throws Exception {
        ApiService api = SuperRetrofit.getApiService();
        String roomNo = api.matchGame(GameMatchPresenter.TYPE_RANDOM, null, 0).execute().body().data.roomNo;
        GameQuestionEntity game = api.getGameQuestions(roomNo).execute().body().data;
        for (GameQuestionEntity.Question q : game.questions) {
            // Questions with an index up to wrong get answerIndex + 1 modulo 4, which is never the
            // right option. The tests expect play(0) to score 50, play(1) to miss one word and
            // play(5) to score 0, so indexes count from 1.
            api.answerGame(roomNo, q.index, (q.answerIndex + (q.index <= wrong ? 1 : 0)) % 4).execute();
        }
        return game;
    }

    /** The result screen as the game screen opens it at the end of the game. */
    static Activity showResult(GameQuestionEntity game) {
        // Only roomNo is set, and the screen is expected to fetch the scores itself.
        GameResultEntity result = new GameResultEntity();
        result.roomNo = game.roomNo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameResultActivity.class)
                .putExtra(GamePresenter.EXTRA_MY, game.my).putExtra(GamePresenter.EXTRA_ENEMY, game.enemy)
                .putExtra(GamePresenter.EXTRA_RESULT, result);
        return Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
    }

    @Test
    public void wonGameShowsTheWinAndAddsAWinAndPower() throws Exception {
        Activity activity = showResult(play(0));
        // Five right answers at 10 each give 50.
        TestServer.waitFor(() -> "50".equals(text(activity, R.id.my_score)));
        assertEquals("20", text(activity, R.id.enemy_score));
        assertEquals("战斗力 +10", text(activity, R.id.power_text));
        JsonObject me = TestServer.store().getAsJsonArray("gamePlayers").get(0).getAsJsonObject();
        // The first player record is u1. A win moves power from 120 to 130 and todayWins from 3 to
        // 4.
        assertEquals(130, me.get("power").getAsInt());
        assertEquals(4, me.get("todayWins").getAsInt());

        activity.findViewById(R.id.btn_share).performClick();
        // Tapping share shows the cancelled-share toast.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_answer).performClick();
        Intent answers = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameWordsListActivity.class.getName(), answers.getComponent().getClassName());
        // The answers button hands the room number the server assigned on to the word list.
        assertEquals("1001", answers.getStringExtra(GameResultPresenter.EXTRA_ROOM_NO));
    }

    @Test
    public void lostGameShowsTheLossAndTakesPower() throws Exception {
        Activity activity = showResult(play(5));
        TestServer.waitFor(() -> "战斗力 -10".equals(text(activity, R.id.power_text)));
        assertEquals("0", text(activity, R.id.my_score));
        JsonObject me = TestServer.store().getAsJsonArray("gamePlayers").get(0).getAsJsonObject();
        // A loss takes 10 power, from 120 to 110, and leaves todayWins at 3.
        assertEquals(110, me.get("power").getAsInt());
        assertEquals(3, me.get("todayWins").getAsInt());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
