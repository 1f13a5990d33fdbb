/*
 * Tests the lesson comment screen for one lesson item as user u1. One test posts twice and expects
 * the first post to end with result code 4 and the second to be refused with a toast. The other
 * types a draft, destroys the screen without sending, and expects a new screen on the same intent
 * to show the draft.
 */
package com.galtabex.vip.new11.vipComment.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.new11.VipScreens;
import com.galtabex.vip.new11.vipCourse.bean.LiveAndBackLessonItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipCommentActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own intent carrying
     * the same lesson item.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipCommentActivity.class)
            .putExtra("lesson", new LiveAndBackLessonItem(103, 11, 3, "长难句", "", null, 0, 0, null, 0, -1, 0));

    @Before
    public void signIn() throws Exception {
        VipScreens.signIn();
    }

    private static void post(VipCommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.vip_comment_edit)).setText(text);
        activity.findViewById(R.id.vip_comment_send).performClick();
    }

    @Test
    public void aSecondCommentGivesTheAlreadyCommentedMessage() throws Exception {
        VipCommentActivity activity = Robolectric.buildActivity(VipCommentActivity.class, intent).setup().get();
        post(activity, "很有收获");
        // Waiting for result code 4 ensures the first comment has been answered before the second
        // one is sent.
        TestServer.waitFor(() -> shadowOf(activity).getResultCode() == 4);
        post(activity, "再说一句");
        TestServer.waitFor(() -> "您已评论该课次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnsentCommentIsThereOnReturn() {
        ActivityController<VipCommentActivity> first = Robolectric.buildActivity(VipCommentActivity.class, intent).setup();
        ((EditText) first.get().findViewById(R.id.vip_comment_edit)).setText("还没写完");
        // The first screen goes through pause, stop and destroy, so the draft can reappear only if
        // it is kept somewhere that outlives that activity.
        first.pause().stop().destroy();
        VipCommentActivity again = Robolectric.buildActivity(VipCommentActivity.class, intent).setup().get();
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.vip_comment_edit)).getText().toString());
    }
}
