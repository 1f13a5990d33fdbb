/*
 * Checks the wrong book for u1 against TestServer. After play(2) misses two words, they are listed
 * and can be selected and deleted. Deleting them empties the stored gameWrongWords and shows the
 * empty page. The second test opens the book with no game played and expects the empty page with
 * the title button hidden.
 */
package com.galtabex.vip.game.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtabex.common.util.Global;
import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameWrongBookActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PreferenceHelper.putString(Global.KEY_UID, "u1");
    }

    @Test
    public void listsMyWrongWordsAndDeletingThemEmptiesTheBook() throws Exception {
        GameResultActivityTest.play(2);
        Activity activity = Robolectric.setupActivity(GameWrongBookActivity.class);
        RecyclerView list = activity.findViewById(R.id.word_list);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("我发现还有2个单词没有掌握", GameResultActivityTest.text(activity, R.id.summary_text));

        // Rows can be selected only after the title's right button is tapped, and the delete label
        // then counts the selected rows.
        activity.findViewById(R.id.title_right_text).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("删除(2)", GameResultActivityTest.text(activity, R.id.btn_delete));
        activity.findViewById(R.id.btn_delete).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.base_empty).getVisibility() == View.VISIBLE);
        // Deletion reaches the server store, not just the list.
        assertEquals(0, TestServer.store().getAsJsonArray("gameWrongWords").size());
    }

    @Test
    public void anEmptyBookShowsTheEmptyPage() throws Exception {
        Activity activity = Robolectric.setupActivity(GameWrongBookActivity.class);
        TestServer.waitFor(() -> activity.findViewById(R.id.base_empty).getVisibility() == View.VISIBLE);
        assertEquals("错题本里还没有单词", GameResultActivityTest.text(activity, R.id.base_empty_text));
        // With nothing to edit, the title's right button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.title_right_text).getVisibility());
    }
}
