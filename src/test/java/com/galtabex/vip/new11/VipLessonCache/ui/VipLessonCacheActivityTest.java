/*
 * Tests the lesson cache picker reached from course 11's download button, as user u1. The first
 * test waits for three lesson check boxes, picks the first and third, and checks that the
 * downloader label counts two. It then submits and expects the screen to finish with two lesson
 * statuses stored for u1. Reopening the picker shows the third lesson marked as queued and
 * disabled. The second test opens course 12, which has nothing to cache, and expects the empty
 * page with its message.
 */
package com.galtabex.vip.new11.VipLessonCache.ui;

import static com.galtabex.vip.new11.VipScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.galtabex.vip.new11.VipScreens;
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipLessonCacheActivityTest {

    @Before
    public void signIn() throws Exception {
        VipScreens.signIn();
    }

    @Test
    public void pickedLessonsAreQueuedForDownload() throws Exception {
        VipCourseActivity course = VipScreens.open(VipCourseActivity.class, "title", "英语写作", "class_id", "1001", "course_id", "11");
        View download = course.findViewById(R.id.download);
        TestServer.waitFor(() -> download.getVisibility() == View.VISIBLE);
        download.performClick();
        // The picker is built from the intent the course screen started, so it receives whatever
        // extras the course screen sets.
        VipLessonCacheActivity cache = Robolectric.buildActivity(VipLessonCacheActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().visible().get();
        ViewGroup rows = VipScreens.rows(cache.findViewById(R.id.vip_lesson_cache_content));
        TestServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("课程导学", ((CheckBox) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        assertEquals("下载（2）", text(cache.getWindow().getDecorView(), R.id.vip_lesson_cache_downloader));

        cache.findViewById(R.id.vip_lesson_cache_downloader).performClick();
        assertTrue(cache.isFinishing());
        // The two statuses match the two picked boxes; the unpicked second lesson adds none.
        assertEquals(2, ILessonDBModel.Factory.create().getLessonListStatus("u1").size());
        VipLessonCacheActivity again = VipScreens.open(VipLessonCacheActivity.class, "course_id", "11");
        ViewGroup shown = VipScreens.rows(again.findViewById(R.id.vip_lesson_cache_content));
        TestServer.waitFor(() -> shown.getChildCount() == 3);
        assertEquals("长难句（已加入下载）", ((CheckBox) shown.getChildAt(2)).getText().toString());
        // The queued lesson's text gains a suffix and its box is disabled, so it is shown but can
        // no longer be selected.
        assertFalse(shown.getChildAt(2).isEnabled());
    }

    @Test
    public void courseWithNoReplaysShowsTheEmptyPage() throws Exception {
        VipLessonCacheActivity cache = VipScreens.open(VipLessonCacheActivity.class, "course_id", "12");
        View empty = cache.getCachedView(R.id.library_empty_view);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("这门课程还没有可以缓存的课次", text(empty, R.id.library_empty_up_text));
    }
}
