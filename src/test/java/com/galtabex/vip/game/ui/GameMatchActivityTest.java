/*
 * Exercises code matching. One test uses the API directly as uid g2 to open a room with a
 * four-character code, then switches to u1 and types that code into GameMatchActivity. The screen
 * matches, shows the opponent and starts GameActivity. A second test checks that three characters
 * send no request. startCodeMatch builds the intent both tests share, with the code match type and
 * a local profile as my info.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.network.base.SuperRetrofit;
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

@RunWith(RobolectricTestRunner.class)
public class GameMatchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void fourCharacterCodeMatchesTheFriendAndOpensTheGame() throws Exception {
        PreferenceHelper.putString(Global.KEY_UID, "g2");
        // g2 must ask first, so the server holds a waiting room for this code (state 0) when u1
        // enters the same code.
        GameAskEntity friend = SuperRetrofit.getApiService().matchGame(GameMatchPresenter.TYPE_CODE, "AB12", 0).execute().body().data;
        assertEquals(0, friend.state.intValue());
        // The uid is switched back before the screen opens, so its request goes out as the second
        // player.
        PreferenceHelper.putString(Global.KEY_UID, "u1");

        GameMatchActivity activity = startCodeMatch();
        EditText input = activity.findViewById(R.id.et_input);
        input.setText("AB12");
        // Reaching four characters removes the key listener, so the field takes no more input
        // while matching.
        assertNull(input.getKeyListener());
        // peek leaves the intent queued, so getNextStartedActivity can still read it after the
        // opponent checks.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("王芳", ((TextView) activity.findViewById(R.id.tv_enemy_nickname)).getText().toString());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("王芳", ((GameQuestionEntity) game.getSerializableExtra(GamePresenter.EXTRA_QUESTION)).enemy.nickname);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shorterCodeSendsNothing() throws Exception {
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        GameMatchActivity activity = startCodeMatch();
        EditText input = activity.findViewById(R.id.et_input);
        input.setText("AB1");

        // With three characters the field stays editable, no room number is set and the tip keeps
        // the code hint.
        assertNotNull(input.getKeyListener());
        assertNull(activity.getPresenter().getMatchData().roomNo);
        assertEquals(activity.getString(R.string.game_code_hint), ((TextView) activity.findViewById(R.id.tv_match_tip)).getText().toString());
        // Each typed character is shown in its own box, so the second box holds the second
        // character.
        assertEquals("B", ((TextView) activity.findViewById(R.id.tv_code_2)).getText().toString());
    }

    private static GameMatchActivity startCodeMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMatchActivity.class)
                .putExtra(GameMatchPresenter.EXTRA_MATCH_TYPE, GameMatchPresenter.TYPE_CODE)
                .putExtra(GameMatchPresenter.EXTRA_MY_INFO, new GameAskEntity.EnemyBean("小明", "南京大学"));
        return Robolectric.buildActivity(GameMatchActivity.class, intent).setup().get();
    }
}
