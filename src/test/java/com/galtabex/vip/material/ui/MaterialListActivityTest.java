/*
 * Signs in and opens the material list for packet dp1, then checks the header title and waits for
 * two material rows to load. It presses the download-all button and follows the second row from
 * waiting to downloaded. The button is disabled while the downloads run and is enabled again once
 * they finish.
 */
package com.galtabex.vip.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtabex.vip.R;
import com.galtabex.vip.TestServer;
import com.galtabex.vip.material.model.bean.MaterialPacketDb;
import com.galtabex.vip.new11.VipScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialListActivityTest {

    @Test
    public void listsThePacketsMaterialsAndDownloadsThemAll() throws Exception {
        VipScreens.signIn();
        MaterialListActivity materials = Robolectric.buildActivity(MaterialListActivity.class, new Intent()
                .putExtra("extra", new MaterialPacketDb("dp1", "考研英语核心词汇", "音频与讲义"))).setup().visible().get();
        assertEquals("考研英语核心词汇", ((TextView) materials.findViewById(R.id.header_title)).getText().toString());
        ViewGroup rows = materials.findViewById(R.id.vip_recyclerview);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("核心词汇 讲义", row(rows, 1).trim());

        View all = materials.findViewById(R.id.bt_download_all);
        all.performClick();
        // Right after the click, before any download has progressed, the button is already
        // disabled and the row's text gains a waiting status after two spaces. The earlier check
        // trims the text, but the next one compares it exactly.
        assertFalse(all.isEnabled());
        assertEquals("核心词汇 讲义  等待下载", row(rows, 1));
        TestServer.waitFor(() -> row(rows, 1).endsWith("已下载") && all.isEnabled());
        assertTrue(row(rows, 0).endsWith("已下载"));
    }

    private static String row(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }
}
