package com.galtabex.vip.dataPacket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPackActivity;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPacketFragment;
import com.galtabex.vip.dataPacket.packet.completed.ui.PacketCompleteActivity;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.cache.ui.DataPartActivity;
import com.galtabex.vip.download.DownloadTests;
import com.galtabex.vip.lesson.db.DataPacketDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPackActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        DownloadTests.signIn();
    }

    @Test
    public void tabsListTheServersPackets() throws Exception {
        DataPackActivity activity = Robolectric.setupActivity(DataPackActivity.class);
        assertEquals("考研英语核心词汇 系统班第一阶段讲义 考研政治时事热点", rows(activity, 0));
        activity.getDataBinding().viewPager.setCurrentItem(1);
        assertEquals("考研英语核心词汇 考研政治时事热点", rows(activity, 1));
        activity.getDataBinding().viewPager.setCurrentItem(2);
        assertEquals("系统班第一阶段讲义", rows(activity, 2));

        list(activity, 2).performItemClick(null, 0, 0);
        Intent parts = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataPartActivity.class.getName(), parts.getComponent().getClassName());
        assertEquals("dp2", ((DataPacketDb) parts.getSerializableExtra(AbsPartActivity.DATA_PART_KEY)).getId());
        activity.findViewById(R.id.title_right_text).performClick();
        assertEquals(PacketCompleteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView list(DataPackActivity activity, int tab) {
        String tag = "android:switcher:" + R.id.view_pager + ":" + tab;
        return ((DataPacketFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getBinding().listView;
    }

    private static String rows(DataPackActivity activity, int tab) throws Exception {
        ListView list = list(activity, tab);
        TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        return titles.toString();
    }
}
