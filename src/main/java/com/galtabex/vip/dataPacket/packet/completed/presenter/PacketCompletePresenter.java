/*
 * Builds the downloaded-packets list from the signed-in user's stored parts, not from the server.
 * loadData walks the stored parts once. It counts waiting or running parts and collects one packet
 * row for each packet that has a completed part, then hands the rows to the adapter and both
 * counts to the fragment. Tapping a row opens the part screen for that packet.
 */
package com.galtabex.vip.dataPacket.packet.completed.presenter;

import android.os.Bundle;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.Global;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.common.ui.AbsDownloadCompleteFragment;
import com.galtabex.vip.dataPacket.adapter.PacketCompleteAdapter;
import com.galtabex.vip.dataPacket.packet.completed.ui.PacketCompleteFragment;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.completed.ui.PartCompletedActivity;
import com.galtabex.vip.lesson.db.DataPacketDb;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.DataPartDbDao;
import com.galtabex.vip.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The packets of the signed-in user's downloaded parts and the count of parts still downloading.
 * A tapped packet opens its downloaded parts.
 */
public class PacketCompletePresenter extends BasePresenter implements AbsDownloadCompleteFragment.CompletePresenter,
        DownloadConstants {

    /** Per user (%s: uid); set when a part is queued, shown on the way to the part manager. */
    public static final String RED_FLAG_KEY = "my_data_part_cache_download_manager_queue_uid_%s";

    private final PacketCompleteFragment view;
    private final PacketCompleteAdapter adapter;

    public PacketCompletePresenter(final PacketCompleteFragment view) {
        super(view);
        this.view = view;
        // The click listener is attached each time a row is bound, and it captures that bind's
        // position to look up the tapped packet.
        adapter = new PacketCompleteAdapter(view.getActivity()) {
            @Override
            public void onBindViewHolder(BindingViewHolder<DataPacketDb> holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AbsPartActivity.DATA_PART_KEY, getItem(position));
                    ActivityNavigator.startActivity(view.getActivity(), PartCompletedActivity.class, bundle);
                });
            }
        };
    }

    @Override
    public PacketCompleteAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void loadData() {
        // Keyed by packet id, the LinkedHashMap keeps one row per packet, in the order of each
        // packet's first completed part. For example, completed parts of packets A, B, A give rows
        // A, B.
        Map<String, DataPacketDb> packets = new LinkedHashMap<>();
        int downloading = 0;
        for (DataPartDb part : DataPartDbDao.list(Global.getUid())) {
            // Waiting and running parts only raise the downloading count and never create a row,
            // so a packet whose parts are all queued is not listed.
            if (part.getDownloadStatus() == DOWNLOAD_WAITING || part.getDownloadStatus() == DOWNLOAD_RUNNING) {
                downloading++;
            } else if (part.getDownloadStatus() == DOWNLOAD_COMPLETED && !packets.containsKey(part.getPacketId())) {
                // The row is a fresh DataPacketDb holding only the id and title copied from the
                // part. That is all PartPresenter uses to filter and title the part screen.
                DataPacketDb packet = new DataPacketDb();
                packet.setId(part.getPacketId());
                packet.setTitle(part.getPacketTitle());
                packets.put(part.getPacketId(), packet);
            }
        }
        adapter.setDatas(new ArrayList<>(packets.values()));
        view.showDownloads(packets.size(), downloading);
    }

    public void clearRedFlag() {
        PreferenceHelper.putBoolean(String.format(RED_FLAG_KEY, Global.getUid()), false);
    }
}
