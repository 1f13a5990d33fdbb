/*
 * Covers the data-packet screens against TestServer with a signed-in user: tabbed packet lists,
 * downloading a part and finding it among completed packets and in the part manager, deleting
 * chosen parts, and the MP3 and PDF viewers. Part screens get their packet or part as the
 * DATA_PART_KEY extra built by intent. start makes a part by inserting a database record and
 * handing it to DownloadManager; downloaded only writes a temporary file. Started activities never
 * run; next reads the class name the shadow recorded.
 */
package com.galtabex.vip.dataPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.dataPacket.manager.ui.PartManagerActivity;
import com.galtabex.vip.dataPacket.media.mp3.ui.MP3PartMediaActivity;
import com.galtabex.vip.dataPacket.media.pdf.PDFPartMediaActivity;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPackActivity;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPacketFragment;
import com.galtabex.vip.dataPacket.packet.completed.ui.PacketCompleteActivity;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.cache.ui.DataPartActivity;
import com.galtabex.vip.dataPacket.part.completed.ui.PartCompletedActivity;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.download.DownloadTests;
import com.galtabex.vip.lesson.db.DataPacketDb;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.DataPartDbDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DataPacketTest {

    /**
     * The packet handed to the part screens. setUp gives it id dp1, the same packet id that start
     * sets on each part.
     */
    private final DataPacketDb packet = new DataPacketDb();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Parts are stored and listed per user, so the UID must be in place before any insert or
        // list.
        DownloadTests.signIn();
        packet.setId("dp1");
        packet.setTitle("考研英语核心词汇");
    }

    @Test
    public void tabsListTheServersPackets() throws Exception {
        DataPackActivity activity = Robolectric.setupActivity(DataPackActivity.class);
        // Tab 0 lists every packet, and the other two tabs split them. The only packet on tab 2 is
        // dp2.
        assertEquals("考研英语核心词汇 系统班第一阶段讲义 考研政治时事热点", rows(activity, 0));
        activity.getDataBinding().viewPager.setCurrentItem(1);
        assertEquals("考研英语核心词汇 考研政治时事热点", rows(activity, 1));
        activity.getDataBinding().viewPager.setCurrentItem(2);
        assertEquals("系统班第一阶段讲义", rows(activity, 2));

        // Clicking a row opens the part list with that row's packet as its extra. The title's
        // right text opens the completed packets.
        list(activity, 2).performItemClick(null, 0, 0);
        Intent parts = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataPartActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals("dp2", ((DataPacketDb) parts.getSerializableExtra(AbsPartActivity.DATA_PART_KEY)).getId());
        activity.findViewById(R.id.title_right_text).performClick();
        assertEquals(PacketCompleteActivity.class.getName(), next(activity));
    }

    @Test
    public void aPartDownloadsAndShowsAsCompleted() throws Exception {
        // With no parts stored yet, the part manager shows its empty hint.
        assertTrue(shows(Robolectric.setupActivity(PartManagerActivity.class), "去下载管理看看"));
        DataPartActivity parts = Robolectric.buildActivity(DataPartActivity.class, intent(packet)).setup().get();
        TestServer.waitFor(() -> shows(parts, "核心词汇 讲义"));
        assertTrue(shows(parts, "未下载，点击下载"));
        RecyclerView list = parts.findViewById(R.id.recycler_view);
        // The first tap on a row not yet downloaded starts its download. Once the row shows 已下载,
        // the same tap opens the MP3 player instead.
        list.getChildAt(0).performClick();
        TestServer.waitFor(() -> shows(parts, "已下载"));
        list.getChildAt(0).performClick();
        assertEquals(MP3PartMediaActivity.class.getName(), next(parts));

        // pt9 is started only so it reaches DOWNLOAD_FAILED. The completed screen must then not
        // count it as still downloading.
        DataPartDb failed = start("pt9");
        TestServer.waitFor(() -> failed.getDownloadStatus() == DownloadConstants.DOWNLOAD_FAILED);

        PacketCompleteActivity complete = Robolectric.setupActivity(PacketCompleteActivity.class);
        assertTrue(shows(complete, "考研英语核心词汇"));
        assertFalse(shows(complete, "有1个资料正在下载"));
        assertEquals(View.VISIBLE, complete.findViewById(R.id.title_right_icon).getVisibility());
        ((RecyclerView) complete.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals(PartCompletedActivity.class.getName(), next(complete));
        complete.findViewById(R.id.title_right_text).performClick();
        assertEquals(PartManagerActivity.class.getName(), next(complete));
        PartManagerActivity manager = Robolectric.setupActivity(PartManagerActivity.class);
        assertTrue(shows(manager, "核心词汇 音频第一讲") && shows(manager, "我下载的资料"));
    }

    @Test
    public void deletingChosenPartsRemovesThem() throws Exception {
        DataPartDb part = start("pt2");
        TestServer.waitFor(() -> part.getDownloadStatus() == DownloadConstants.DOWNLOAD_COMPLETED);

        ActivityController<PartCompletedActivity> controller = Robolectric.buildActivity(PartCompletedActivity.class, intent(packet)).setup();
        PartCompletedActivity activity = controller.get();
        activity.findViewById(R.id.title_right_text).performClick();
        // The screen is paused and resumed while in choose mode, and the title must still read 取消
        // afterwards.
        controller.pause().resume();
        assertEquals("取消", text(activity, R.id.title_right_text));
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // With one row chosen, the handle deletes it. The file, the stored record and the row all
        // go, leaving the empty text.
        activity.findViewById(R.id.chooser_handle).performClick();

        assertFalse(new File(part.getFilePath()).exists());
        assertTrue(DataPartDbDao.list(DownloadTests.UID).isEmpty());
        assertTrue(shows(activity, "暂时没有内容"));
    }

    @Test
    public void mp3PlaysAndSeeks() throws Exception {
        ShadowChoreographer.setPaused(true);
        DataPartDb part = downloaded("pt1", "ID3");
        // The shadow player is told this file lasts 5000 ms, which the screen shows as 00:00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(part.getFilePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MP3PartMediaActivity activity = Robolectric.buildActivity(MP3PartMediaActivity.class, intent(part)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:05", text(activity, R.id.total_time));
        assertEquals("暂停", text(activity, R.id.play_button));
        // Advancing the main looper by 2 s while playing moves the shown position to 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", text(activity, R.id.current_time));

        activity.findViewById(R.id.play_button).performClick();
        assertEquals("播放", text(activity, R.id.play_button));
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        bar.setProgress(3000);
        // The seek is triggered by calling the stop-tracking callback, as a finished drag would.
        // After 100 ms, the presenter reports 3000 ms, shown as 00:00:03.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3000, activity.getPresenter().getCurrentPosition());
        assertEquals("00:00:03", text(activity, R.id.current_time));
    }

    @Test
    public void pdfShowsPageOneOfAllAndABrokenFileTheErrorView() throws Exception {
        // A minimal PDF with three page objects gives a page count of 3, shown as 1/3 on the first
        // page.
        String pages = "%PDF-1.4\n1 0 obj <</Type /Page>>\n2 0 obj <</Type /Page>>\n3 0 obj <</Type /Page>>";
        Activity pdf = Robolectric.buildActivity(PDFPartMediaActivity.class, intent(downloaded("pt2", pages))).setup().get();
        assertEquals("1/3", text(pdf, R.id.page_text));

        // A file that is not a PDF shows the error view and hides the page counter.
        Activity broken = Robolectric.buildActivity(PDFPartMediaActivity.class, intent(downloaded("pt3", "broken"))).setup().get();
        assertEquals(View.VISIBLE, broken.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, broken.findViewById(R.id.page_text).getVisibility());
    }

    /**
     * Stores the part for UID under packet dp1 with a server-relative file URL, then starts its
     * download. Callers poll the status of the returned object, which the download updates.
     */
    private static DataPartDb start(String id) {
        DataPartDb part = new DataPartDb();
        part.setId(id);
        part.setPacketId("dp1");
        part.setUrl("api/datapacket/part/file?partId=" + id);
        DataPartDbDao.insert(DownloadTests.UID, part);
        DownloadManager.getInstance().start(part);
        return part;
    }

    /**
     * Writes the content into a new temporary file named after the id and records its path.
     * Nothing is stored in the database.
     */
    private static DataPartDb downloaded(String id, String content) throws Exception {
        DataPartDb part = new DataPartDb();
        part.setId(id);
        part.setFilePath(File.createTempFile(id, null).getPath());
        Files.write(new File(part.getFilePath()).toPath(), content.getBytes());
        return part;
    }

    private static Intent intent(Serializable extra) {
        return new Intent().putExtra(AbsPartActivity.DATA_PART_KEY, extra);
    }

    private static ListView list(DataPackActivity activity, int tab) {
        String tag = "android:switcher:" + R.id.view_pager + ":" + tab;
        // Finds the tab's fragment by its FragmentPagerAdapter tag and returns that fragment's
        // list.
        return ((DataPacketFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getBinding().listView;
    }

    private static String rows(DataPackActivity activity, int tab) throws Exception {
        ListView list = list(activity, tab);
        // Waits until the tab's load fills the adapter. Each row view is expected to be a TextView
        // holding the packet title.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        return titles.toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the whole window, but text only counts if every view on its path is visible.
        return DownloadTests.shows(activity.getWindow().getDecorView(), text);
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
