/*
 * Checks the download manager screen with lessons added through DownloadTests against the local
 * server: deleting a chosen finished lesson removes its file, its .temp file and its database
 * record; delete stays disabled with nothing chosen; deleting a failed lesson clears the main
 * screen's download badge; a refused download is marked failed; and the all button starts, then
 * pauses, every row. setUp starts the server, signs in the DownloadTests user and opens the screen
 * before each test, so downloads begun later must show up in that open screen. Row states are
 * compared as the printed status list from the lesson database.
 */
package com.galtabex.vip.lesson.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.account.model.AccountManager;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.download.DownloadTests;
import com.galtabex.vip.home.ui.MainActivity;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;
import com.galtabex.vip.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    private DownloadManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DownloadTests.signIn();
        activity = Robolectric.setupActivity(DownloadManagerActivity.class);
    }

    @Test
    public void deletingChosenLessonRemovesFileAndRecord() throws Exception {
        LessonDb lesson = DownloadTests.download("101", "第一课 课程导学");
        TestServer.waitFor(() -> DownloadTests.shows(activity.getWindow().getDecorView(), "已下载"));
        assertTrue(new File(lesson.getFilePath()).exists());
        // A .temp sibling of the lesson file is created so the delete can be seen removing it as
        // well.
        File partial = new File(lesson.getFilePath() + ".temp");
        assertTrue(partial.createNewFile());

        // The title's right text enters choose mode, clicking the first row chooses it, and
        // chooser_handle deletes the chosen rows.
        activity.findViewById(R.id.title_right_text).performClick();
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        activity.findViewById(R.id.chooser_handle).performClick();

        assertFalse(new File(lesson.getFilePath()).exists() || partial.exists());
        assertTrue(ILessonDBModel.Factory.create().getLessons(DownloadTests.UID).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With the only lesson gone the screen falls back to its empty text.
        assertTrue(DownloadTests.shows(activity.findViewById(R.id.empty_text), "还没有下载的课程"));
    }

    @Test
    public void deleteWithNothingSelectedKeepsLessons() throws Exception {
        DownloadTests.download("101", "第一课 课程导学");
        TestServer.waitFor(() -> DownloadTests.shows(activity.getWindow().getDecorView(), "已下载"));

        activity.findViewById(R.id.title_right_text).performClick();
        View delete = activity.findViewById(R.id.chooser_handle);
        assertFalse(delete.isEnabled());
        // Clicking the disabled delete must leave the one stored record in place.
        delete.performClick();

        assertEquals(1, ILessonDBModel.Factory.create().getLessons(DownloadTests.UID).size());
    }

    @Test
    public void deletingTheUnfinishedLessonClearsTheTabBadge() throws Exception {
        PreferenceHelper.putString(AccountManager.KEY_TOKEN, "t1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DownloadTests.download("999", "第九课");
        // Lesson 999 fails to download, and the main screen's badge counts it as 1.
        TestServer.waitFor(() -> DownloadTests.shows(activity.getWindow().getDecorView(), "下载失败"));
        View badge = main.get().findViewById(R.id.download_count);
        assertTrue(DownloadTests.shows(badge, "1"));

        // The main screen is paused across the delete and resumed before the badge is checked,
        // which must then be GONE.
        main.pause();
        activity.findViewById(R.id.title_right_text).performClick();
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        activity.findViewById(R.id.chooser_handle).performClick();
        main.resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void refusedDownloadShowsFailed() throws Exception {
        LessonDb lesson = DownloadTests.download("999", "第九课");
        TestServer.waitFor(() -> DownloadTests.shows(activity.getWindow().getDecorView(), "下载失败"));

        // The server refuses lesson 999; its record stays with the failed status, no file is
        // written and a toast names the lesson.
        assertEquals(DownloadConstants.DOWNLOAD_FAILED, DownloadTests.status(lesson));
        assertFalse(new File(lesson.getFilePath()).exists());
        assertEquals("第九课下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allButtonStartsAndPausesEveryRow() throws Exception {
        DownloadTests.download("998", "第八课");
        DownloadTests.download("999", "第九课");
        // Lessons 998 and 999 both fail first, giving a known starting state in database order.
        TestServer.waitFor(() -> statuses().equals("[" + DownloadConstants.DOWNLOAD_FAILED + ", " + DownloadConstants.DOWNLOAD_FAILED + "]"));
        activity.findViewById(R.id.all_button).performClick();
        // One click starts all rows: the first runs and the second waits; a second click pauses
        // both.
        assertEquals("[" + DownloadConstants.DOWNLOAD_RUNNING + ", " + DownloadConstants.DOWNLOAD_WAITING + "]", statuses());
        activity.findViewById(R.id.all_button).performClick();
        assertEquals("[" + DownloadConstants.DOWNLOAD_PAUSED + ", " + DownloadConstants.DOWNLOAD_PAUSED + "]", statuses());
    }

    private static String statuses() {
        // Lists statuses in database order printed by List.toString, e.g. "[a, b]", matching the
        // strings built in allButtonStartsAndPausesEveryRow.
        return ILessonDBModel.Factory.create().getLessons(DownloadTests.UID).stream().map(LessonDb::getDownloadStatus).collect(java.util.stream.Collectors.toList()).toString();
    }
}
