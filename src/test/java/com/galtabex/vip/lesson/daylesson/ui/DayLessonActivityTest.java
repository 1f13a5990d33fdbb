/*
 * Opens the day-lesson screen against the local server, optionally after signing in, and checks
 * the month's lesson list: the state label of each lesson, the mobile-network confirm before
 * playing a live lesson, month paging in both directions, the empty state, and the share and
 * receive-course buttons. row() asks the adapter for a fresh view of row 0 and reads one text from
 * it, so it checks bound data without relying on laid-out children.
 */
package com.galtabex.vip.lesson.daylesson.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.login.LoginActivityTest;
import com.galtabex.vip.setting.model.SettingModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DayLessonActivityTest {

    private DayLessonActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Signing in before setupActivity means the screen's first load already runs as a signed-in
     * user.
     */
    private ListView open(boolean signIn) throws Exception {
        if (signIn) {
            LoginActivityTest.signIn("abc123", new Intent());
        }
        activity = Robolectric.setupActivity(DayLessonActivity.class);
        return activity.findViewById(R.id.lesson_list);
    }

    private String row(ListView list, int id) {
        // Passing a null convertView makes the adapter inflate and bind a new row view.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void liveStateDecidesTheLabelAndALiveLessonPlaysAfterTheMobileConfirm() throws Exception {
        ListView list = open(true);
        TestServer.waitFor(() -> list.getCount() == 1);
        assertEquals("正在直播", row(list, R.id.lesson_state));

        list.performItemClick(null, 0, 0);
        // Confirming the tip dialog starts a VIEW intent for the lesson's m3u8 stream and records
        // that mobile network is allowed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tip_confirm).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://127.0.0.1:18080/static/lesson101.m3u8", play.getDataString());
        assertTrue(SettingModel.getInstance().isAllowMobileNetwork());

        // The previous month holds one past lesson whose title ends with 高频词汇一 and whose label is
        // 看回放.
        click(R.id.pre_month_button);
        TestServer.waitFor(() -> list.getCount() == 1 && row(list, R.id.lesson_title).endsWith("高频词汇一"));
        assertEquals("看回放", row(list, R.id.lesson_state));
    }

    @Test
    public void nextMonthShowsItsLessonsAndAMonthWithoutLessonsIsEmpty() throws Exception {
        ListView list = open(true);
        TestServer.waitFor(() -> list.getCount() == 1);
        click(R.id.next_month_button);
        TestServer.waitFor(() -> list.getCount() == 1 && row(list, R.id.lesson_title).equals("考研数学强化课 高数极限"));
        assertEquals("未开课", row(list, R.id.lesson_state));
        // Builds the expected title the way the screen counts months: day 1 first so adding a
        // month never skips one (31 January would roll into March), and Calendar.MONTH is
        // zero-based, so December gives 12月 and the next month is January of the following year.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
                ((TextView) activity.findViewById(R.id.month_title)).getText().toString());

        // Two months ahead has no lessons, so the empty view shows and the list count is 0.
        click(R.id.next_month_button);
        TestServer.waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());
    }

    @Test
    public void withoutSignInTheMonthIsEmptyAndReceiveCourseOpensTheMainScreen() throws Exception {
        open(false);
        TestServer.waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // Without sign-in the month stays empty and a toast asks the user to log in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        click(R.id.receive_course_button);
        // The main screen is compared by class name string.
        assertEquals("com.galtabex.vip.home.ui.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingWithoutWechatInstalledSaysSo() throws Exception {
        open(false);
        click(R.id.title_right_text);
        // No WeChat package is installed in this test, so sharing to WeChat reports that it is
        // missing.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
