/*
 * Drives the game screen end to end against the local TestServer. Setup matches a random game for
 * user u1 through the real API service, fetches that room's questions and opens GameActivity with
 * them as its extra. The tests then tap options on the live screen and poll with
 * TestServer.waitFor until the scores or the finishing state change. The last test step reads the
 * intent that opens the result screen. answer() finds the shown question by matching its subject
 * text against the presenter's question list, so it depends on the screen and the presenter
 * sharing that entity.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.presenter.GameMatchPresenter;
import com.galtabex.vip.game.presenter.GamePresenter;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Option views in answer-index order. answer() picks one by index modulo 4, so index 3 plus
     * one wraps to option A.
     */
    private static final int[] OPTIONS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d};
    private GameActivity activity;

    @Before
    public void startGameWithStandIn() throws Exception {
        // The server has to be up and the uid stored before any request, because matchGame and
        // getGameQuestions run synchronously here on the test thread.
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        GameAskEntity ask = fetch(SuperRetrofit.getApiService().matchGame(GameMatchPresenter.TYPE_RANDOM, null, 0));
        GameQuestionEntity game = fetch(SuperRetrofit.getApiService().getGameQuestions(ask.roomNo));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra(GamePresenter.EXTRA_QUESTION, game);
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Drains queued main-looper work so the first question is on screen before a test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightAnswerScoresWrongDoesNotAndTheLastEndsTheGame() throws Exception {
        answer(true);
        TestServer.waitFor(() -> "10".equals(text(R.id.tv_my_score)));
        // Runs the main-looper tasks due within the next second before the next tap, and each
        // later answer relies on this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer(false);
        // The stand-in opponent scores 10 for every two questions answered.
        TestServer.waitFor(() -> "10".equals(text(R.id.tv_enemy_score)));
        assertEquals("10", text(R.id.tv_my_score));

        // Three more right answers after the 10 already scored show 20, 30 and 40. With the wrong
        // one, five questions are answered in all, and the final score handed on is 40.
        for (int score = 20; score <= 40; score += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            answer(true);
            String shown = String.valueOf(score);
            TestServer.waitFor(() -> shown.equals(text(R.id.tv_my_score)));
        }
        // The started intent is read only after the screen is finishing, so the result screen has
        // been launched by then.
        TestServer.waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galtabex.vip.game.ui.GameResultActivity", result.getComponent().getClassName());
        assertEquals(40, ((GameAskEntity.EnemyBean) result.getSerializableExtra(GamePresenter.EXTRA_MY)).score.intValue());
    }

    @Test
    public void quittingThroughTheDialogEndsTheGame() {
        // A back press alone only opens the leave dialog, so the screen must still be alive
        // afterwards.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.dialog_leave).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Leaving through the dialog finishes the screen without starting the result screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the right option of the question shown, or a wrong one. */
    private void answer(boolean right) {
        GameQuestionEntity.Question question = null;
        // Keeps the last question whose subject equals the shown text.
        for (GameQuestionEntity.Question q : activity.getPresenter().getQuestionEntity().questions) {
            if (q.subject.equals(text(R.id.tv_subject))) {
                question = q;
            }
        }
        // A wrong tap takes the option right after the correct one, wrapping with % 4.
        activity.findViewById(OPTIONS[(question.answerIndex + (right ? 0 : 1)) % 4]).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the call synchronously and unwraps the BaseApi envelope to its data.
     */
    private static <T> T fetch(Call<BaseApi<T>> call) throws Exception {
        BaseApi<T> body = call.execute().body();
        return body.data;
    }
}
