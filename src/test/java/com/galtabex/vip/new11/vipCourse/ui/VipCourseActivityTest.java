/*
 * Opens course 11 of class 1001 as u1 before each test and reads the course's pager, whose first
 * page lists live lessons and whose second page lists replay lessons. The live test checks the
 * first lesson row and opens the comment screen from it with request code 2. It posts a comment
 * that ends with result 4 and delivers that result back, so the row's comment count rises from 1
 * to 2. The replay test checks the grouped rows, then plays one lesson three times, the last just
 * before the course screen is destroyed.
 */
package com.galtabex.vip.new11.vipCourse.ui;

import static com.galtabex.vip.new11.VipScreens.rows;
import static com.galtabex.vip.new11.VipScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.lesson.lessondetail.model.ILessonRecordDBModel;
import com.galtabex.vip.new11.VipScreens;
import com.galtabex.vip.new11.vipComment.ui.VipCommentActivity;
import com.galtabex.vip.util.BackgroundTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class VipCourseActivityTest {

    private VipCourseActivity course;
    private ViewGroup pager;

    @Before
    public void openCourse() throws Exception {
        VipScreens.signIn();
        course = VipScreens.open(VipCourseActivity.class, "title", "英语写作", "class_id", "1001", "course_id", "11");
        // Both pages are read as children of the pager, which relies on the pager having created
        // the second page as well as the first.
        pager = course.findViewById(R.id.vip_class_detail_viewpager);
    }

    @Test
    public void liveTabListsLessonsAndACommentPostsOnce() throws Exception {
        ViewGroup live = rows(pager.getChildAt(0));
        TestServer.waitFor(() -> live.getChildCount() == 4);
        assertEquals("段落写作", text(live.getChildAt(0), R.id.vip_course_live_item_title));
        assertEquals("正在直播", text(live.getChildAt(0), R.id.vip_course_live_item_statue));
        assertEquals("评价(1)", text(live.getChildAt(0), R.id.vip_course_live_item_comment));

        live.getChildAt(0).findViewById(R.id.vip_course_live_item_comment_click).performClick();
        ShadowActivity.IntentForResult request = shadowOf(course).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        VipCommentActivity comment = Robolectric.buildActivity(VipCommentActivity.class, request.intent).setup().get();
        ((EditText) comment.findViewById(R.id.vip_comment_edit)).setText("讲得很清楚");
        comment.findViewById(R.id.vip_comment_send).performClick();
        TestServer.waitFor(() -> shadowOf(comment).getResultCode() == 4);

        // receiveResult is given the intent that was started, together with result code 4 and the
        // comment screen's result intent, and this is how the course screen learns of the new
        // comment.
        shadowOf(course).receiveResult(request.intent, 4, shadowOf(comment).getResultIntent());
        assertEquals("评价(2)", text(live.getChildAt(0), R.id.vip_course_live_item_comment));
    }

    @Test
    public void replayTabGroupsLessons() throws Exception {
        ViewGroup replay = rows(pager.getChildAt(1));
        // There are six rows: two group headers, each followed by its lessons (two, then one), and
        // a closing footer row.
        TestServer.waitFor(() -> replay.getChildCount() == 6);
        assertTrue(replay.isShown());
        assertEquals("第一章 入门", text(replay.getChildAt(0), R.id.vip_playback_group_name));
        assertEquals("课程导学", text(replay.getChildAt(1), R.id.vip_course_live_item_title));
        assertEquals("核心词汇", text(replay.getChildAt(2), R.id.vip_course_live_item_title));
        assertEquals("第二章 句型", text(replay.getChildAt(3), R.id.vip_playback_group_name));
        assertEquals("长难句", text(replay.getChildAt(4), R.id.vip_course_live_item_title));
        assertEquals("已显示所有", text(replay.getChildAt(5), R.id.vip_playback_group_name));

        // Played once, the lesson is learned: it plays again though it has no stored row, and
        // leaving before that lookup answers plays nothing.
        View lesson = replay.getChildAt(1).findViewById(R.id.vip_course_live_item);
        lesson.performClick();
        assertEquals("Playback", shadowOf(course).getNextStartedActivity().getStringExtra("from"));
        // The first play stores a record with id 101 for u1, and waiting for it ensures the record
        // exists before the second click.
        TestServer.waitFor(() -> ILessonRecordDBModel.Factory.create().findRecord("u1", 101) != null);
        lesson.performClick();
        TestServer.waitFor(() -> shadowOf(course).getNextStartedActivity() != null);
        lesson.performClick();
        // An empty BackgroundTask is awaited after the destroy so the test does not end while
        // background work started by the third click may still be pending.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(course);
        boolean[] done = {false};
        BackgroundTask.execute(new BackgroundTask.Task<Object>() {
            public Object doInBackground() { return null; }
            public void onSuccess(Object o) { done[0] = true; }
        });
        TestServer.waitFor(() -> done[0]);
    }
}
