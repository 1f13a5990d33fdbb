/*
 * Checks the ranking screen against TestServer's stored players. A win by a new uid adds a fifth
 * player, who then shows in both today's list and the total list. Zeroing every player's wins for
 * today leaves today's list empty. The first test plays through GameResultActivityTest's helpers,
 * so the store is updated only once the result screen has reported the game.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.util.PreferenceHelper;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTodayRankActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void aNewPlayersWonGameEntersTodaysAndTheTotalRank() throws Exception {
        PreferenceHelper.putString(Global.KEY_UID, "u9");
        GameResultActivityTest.showResult(GameResultActivityTest.play(0));
        // The result screen reports asynchronously, so the ranking is opened only after u9 appears
        // as the fifth record with one win.
        TestServer.waitFor(() -> TestServer.store().getAsJsonArray("gamePlayers").size() == 5
                && TestServer.store().getAsJsonArray("gamePlayers").get(4).getAsJsonObject().get("todayWins").getAsInt() == 1);

        Activity activity = Robolectric.setupActivity(GameTodayRankActivity.class);
        TestServer.waitFor(() -> "我的今日排名：5".equals(GameResultActivityTest.text(activity, R.id.my_rank)));
        // total_text shows 1 on today's tab and 10 after switching to the total tab.
        assertEquals("1", GameResultActivityTest.text(activity, R.id.total_text));
        RecyclerView list = activity.findViewById(R.id.rank_list);
        assertEquals(5, list.getChildCount());
        assertEquals("王芳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        // The total tab reloads the list, and my rank is then read from the new response.
        activity.findViewById(R.id.rank_total).performClick();
        TestServer.waitFor(() -> "我的总排行：5".equals(GameResultActivityTest.text(activity, R.id.my_rank)));
        assertEquals("10", GameResultActivityTest.text(activity, R.id.total_text));
    }

    @Test
    public void withNoWinsTodayTheRankIsEmpty() throws Exception {
        PreferenceHelper.putString(Global.KEY_UID, "u1");
        // Edits the store before the screen opens, so its first request already sees no wins.
        for (JsonElement p : TestServer.store().getAsJsonArray("gamePlayers")) {
            p.getAsJsonObject().addProperty("todayWins", 0);
        }
        Activity activity = Robolectric.setupActivity(GameTodayRankActivity.class);
        TestServer.waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("还没有人上榜", GameResultActivityTest.text(activity, R.id.empty_view));
        assertEquals("我的今日排行：暂无排名", GameResultActivityTest.text(activity, R.id.my_rank));
    }
}
