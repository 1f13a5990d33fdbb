package com.galtabex.vip.dataPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.dataPacket.manager.ui.PartManagerActivity;
import com.galtabex.vip.dataPacket.media.mp3.ui.MP3PartMediaActivity;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    private final DataPacketDb packet = new DataPacketDb();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DownloadTests.signIn();
        packet.setId("dp1");
        packet.setTitle("考研英语核心词汇");
    }

    @Test
    public void aPartDownloadsAndShowsAsCompleted() throws Exception {
        DataPartActivity parts = Robolectric.buildActivity(DataPartActivity.class, packetIntent()).setup().get();
        View shown = parts.getWindow().getDecorView();
        TestServer.waitFor(() -> DownloadTests.shows(shown, "核心词汇 讲义"));
        assertTrue(DownloadTests.shows(shown, "未下载，点击下载"));
        RecyclerView list = parts.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        TestServer.waitFor(() -> DownloadTests.shows(shown, "已下载"));
        list.getChildAt(0).performClick();
        assertEquals(MP3PartMediaActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());

        PacketCompleteActivity complete = Robolectric.setupActivity(PacketCompleteActivity.class);
        assertTrue(DownloadTests.shows(complete.getWindow().getDecorView(), "考研英语核心词汇"));
        assertEquals(View.VISIBLE, complete.findViewById(R.id.title_right_icon).getVisibility());
        ((RecyclerView) complete.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals(PartCompletedActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        complete.findViewById(R.id.title_right_text).performClick();
        assertEquals(PartManagerActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        PartManagerActivity manager = Robolectric.setupActivity(PartManagerActivity.class);
        assertTrue(DownloadTests.shows(manager.getWindow().getDecorView(), "核心词汇 音频第一讲"));
        assertTrue(DownloadTests.shows(manager.getWindow().getDecorView(), "我下载的资料"));
    }

    @Test
    public void deletingChosenPartsRemovesThem() throws Exception {
        DataPartDb part = new DataPartDb();
        part.setId("pt2");
        part.setTitle("核心词汇 讲义");
        part.setPacketId("dp1");
        part.setUrl("api/datapacket/part/file?partId=pt2");
        DataPartDbDao.insert(DownloadTests.UID, part);
        DownloadManager.getInstance().start(part);
        TestServer.waitFor(() -> part.getDownloadStatus() == DownloadConstants.DOWNLOAD_COMPLETED);

        ActivityController<PartCompletedActivity> controller = Robolectric.buildActivity(PartCompletedActivity.class, packetIntent()).setup();
        PartCompletedActivity activity = controller.get();
        assertTrue(DownloadTests.shows(activity.getWindow().getDecorView(), "核心词汇 讲义"));
        TextView edit = activity.findViewById(R.id.title_right_text);
        edit.performClick();
        controller.pause().resume();
        assertEquals("取消", edit.getText().toString());
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        activity.findViewById(R.id.chooser_handle).performClick();

        assertFalse(new File(part.getFilePath()).exists());
        assertTrue(DataPartDbDao.list(DownloadTests.UID).isEmpty());
        assertTrue(DownloadTests.shows(activity.getWindow().getDecorView(), "暂时没有内容"));
    }

    private Intent packetIntent() {
        return new Intent().putExtra(AbsPartActivity.DATA_PART_KEY, packet);
    }
}
