/*
 * Checks the game home screen against TestServer. It covers the profile, today's rank, level badge
 * and top-three list that load for a signed-in uid, and the intent the random-match button starts.
 * It also covers the error page shown when there is no active network, which retries once a Wi-Fi
 * connection is reported. Both helpers read text from the decor view, so views outside the content
 * layout, such as the title bar, can be found.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.presenter.GameMatchPresenter;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
    }

    @Test
    public void showsProfileAndTop3FromServer() throws Exception {
        GameHomeActivity activity = Robolectric.setupActivity(GameHomeActivity.class);
        // Nothing else is read until the nickname arrives, because the profile fills in
        // asynchronously after setup.
        TestServer.waitFor(() -> "小明".equals(text(activity, R.id.tv_game_nickname)));
        assertEquals("我的今日排名：3", text(activity, R.id.tv_game_today_rank));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.title_right_text)).getCurrentTextColor());
        // Checks which drawable resource the head image was created from: the level-3 badge for
        // u1.
        assertEquals(R.drawable.ic_game_head_lv3, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_game_head)).getDrawable()).getCreatedFromResId());
        assertEquals("王芳", text(activity.findViewById(R.id.item_1st), R.id.tv_nickname));
        assertEquals("小明", text(activity.findViewById(R.id.item_3rd), R.id.tv_nickname));

        activity.findViewById(R.id.btn_game_random).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        // The match intent carries the random type and the profile just loaded as my info.
        assertEquals(GameMatchPresenter.TYPE_RANDOM, match.getIntExtra(GameMatchPresenter.EXTRA_MATCH_TYPE, 0));
        assertEquals("小明", ((GameAskEntity.EnemyBean) match.getSerializableExtra(GameMatchPresenter.EXTRA_MY_INFO)).nickname);
    }

    @Test
    public void withoutNetworkShowsErrorPageThatRetries() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen show its error page instead of requesting. Uid g4
        // selects a different profile on the server.
        shadowOf(manager).setActiveNetworkInfo(null);
        PreferenceHelper.putString(Global.KEY_UID, "g4");
        GameHomeActivity activity = Robolectric.setupActivity(GameHomeActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_error).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Tapping the error page retries only after connectivity is reported again.
        activity.findViewById(R.id.base_error).performClick();
        TestServer.waitFor(() -> "刘洋".equals(text(activity, R.id.tv_game_nickname)));
        assertEquals(View.GONE, activity.findViewById(R.id.base_error).getVisibility());
        // Lets layout run so the grade bar and the marker have real widths.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.findViewById(R.id.layout_grade), marker = activity.findViewById(R.id.grade_indicator);
        assertTrue(bar.getWidth() > 0);
        // Expected left edge is half the free space minus two fifths of 92% of the bar, all in int
        // math. For example, a 500 px bar with a 20 px marker gives 240 - 460/5*2 = 240 - 184 =
        // 56.
        assertEquals((bar.getWidth() - marker.getWidth()) / 2 - (int) (bar.getWidth() * 0.92) / 5 * 2, marker.getLeft());
    }

    private static String text(GameHomeActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
