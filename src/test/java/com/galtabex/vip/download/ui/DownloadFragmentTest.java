/*
 * Hosts DownloadFragment in a plain FragmentActivity and follows lessons through it. First comes
 * the empty hint, then a downloaded lesson with its file content. Last, a second lesson's download
 * fails; while it runs, a tip counts it as downloading and opens the download manager when tapped.
 */
package com.galtabex.vip.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.download.DownloadTests;
import com.galtabex.vip.lesson.db.LessonDb;
import com.galtabex.vip.lesson.download.ui.DownloadManagerActivity;
import com.galtabex.vip.lesson.lessondetail.model.ILessonDBModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DownloadTests.signIn();
    }

    @Test
    public void downloadedLessonShowsInTab() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DownloadFragment()).commit();
        // The commit runs later on the main looper, so the looper must idle before the fragment's
        // views exist.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.findViewById(android.R.id.content);
        assertTrue(DownloadTests.shows(tab, "还没有下载的课程"));

        // Lesson 101's file must end up holding the text checked below. Lesson 999 is used for a
        // download that ends as failed.
        LessonDb lesson = DownloadTests.download("101", "第一课 课程导学");
        TestServer.waitFor(() -> DownloadTests.shows(tab, "第一课 课程导学"));

        assertEquals(DownloadConstants.DOWNLOAD_COMPLETED, DownloadTests.status(lesson));
        assertEquals("第一课 课程导学：本课次的讲义与音频。",
                new String(Files.readAllBytes(new File(lesson.getFilePath()).toPath()), StandardCharsets.UTF_8));
        assertTrue(DownloadTests.shows(tab, "已下载"));
        assertFalse(DownloadTests.shows(tab, "还没有下载的课程"));

        DownloadTests.download("999", "第九课");
        // The tip counts the second lesson while its download is still running, before the
        // failure.
        assertTrue(DownloadTests.shows(tab, "有1个课程正在下载"));
        tab.findViewById(com.galtabex.vip.R.id.downloading_tip).performClick();
        assertEquals(DownloadManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Index 1 is the second stored lesson, 999. Once it has failed, the tip no longer counts
        // it.
        TestServer.waitFor(() -> ILessonDBModel.Factory.create().getLessons(DownloadTests.UID).get(1).getDownloadStatus() == DownloadConstants.DOWNLOAD_FAILED);
        assertFalse(DownloadTests.shows(tab, "有1个课程正在下载"));
    }
}
