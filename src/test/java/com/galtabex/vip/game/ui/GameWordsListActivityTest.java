/*
 * Opens the word list for a room after play(1) has answered the first question wrong and the rest
 * right through the API. It checks the mistake count, one row per question in game order, and that
 * the title's right button opens the wrong book. The room number is the only input the screen
 * gets, and the questions and answers come from TestServer.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.presenter.GameResultPresenter;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameWordsListActivityTest {

    @Test
    public void showsTheGamesWordsWithMyWrongAnswerAndOpensTheWrongBook() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        GameQuestionEntity game = GameResultActivityTest.play(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWordsListActivity.class)
                .putExtra(GameResultPresenter.EXTRA_ROOM_NO, game.roomNo);
        Activity activity = Robolectric.buildActivity(GameWordsListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "本局答错 1 个单词".equals(GameResultActivityTest.text(activity, R.id.error_text_view)));
        RecyclerView list = activity.findViewById(R.id.word_list);
        // Five rows, one per question of the game.
        assertEquals(5, list.getChildCount());
        GameQuestionEntity.Question first = game.questions.get(0);
        assertEquals(first.subject, ((TextView) list.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
        // Each row shows the correct answer's content, found by answerIndex in that question's
        // options.
        assertEquals("答案：" + first.answers.get(first.answerIndex).content,
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer)).getText().toString());

        activity.findViewById(R.id.title_right_text).performClick();
        assertEquals(GameWrongBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
