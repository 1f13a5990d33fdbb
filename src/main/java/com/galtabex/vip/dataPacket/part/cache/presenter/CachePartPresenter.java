/*
 * Lists a packet's parts fetched from the server and puts the user's stored copy in place of each
 * one, so its download state shows. onCreate runs the parent's listener setup and first load, then
 * starts the request; load does nothing until the response arrives. A tap opens a completed part.
 * Otherwise it stores the part if needed, queues it, raises both red flags and reloads.
 */
package com.galtabex.vip.dataPacket.part.cache.presenter;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.dataPacket.bean.DataPartEntiy;
import com.galtabex.vip.dataPacket.packet.cache.presenter.DataPackPresenter;
import com.galtabex.vip.dataPacket.packet.completed.presenter.PacketCompletePresenter;
import com.galtabex.vip.dataPacket.part.cache.ui.DataPartActivity;
import com.galtabex.vip.dataPacket.part.presenter.PartPresenter;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.DataPartDbDao;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The packet's parts from the server, each with the user's download state. A tapped part opens
 * when downloaded; otherwise it is stored (the first time) and queued for download.
 */
public class CachePartPresenter extends PartPresenter {

    /**
     * Holds the parts from the last successful request and stays null until then. That keeps the
     * parent's early load from onCreate, and any download event before the response, a no-op.
     */
    private List<DataPartDb> parts;

    public CachePartPresenter(DataPartActivity view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        request();
    }

    private void request() {
        SuperRetrofit.request(SuperRetrofit.getApiService().getDataParts(packet.getId()), this, new SuperRetrofit.Callback<DataPartEntiy>() {
            @Override
            public void onSuccess(DataPartEntiy data) {
                parts = data.getList();
                load();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, the retry button shows the loading page and repeats the same
                // request.
                view.showNetErrPage(v -> {
                    view.showLoadingPage();
                    request();
                });
            }
        });
    }

    @Override
    protected void load() {
        if (parts == null) {
            return;
        }
        List<DataPartDb> rows = new ArrayList<>();
        List<DataPartDb> stored = getStoredParts();
        for (DataPartDb part : parts) {
            // Stamping the packet id and title onto each server part lets getStoredParts match it
            // to this packet once inserted. It also gives the completed list a title for its
            // packet row.
            part.setPacketId(packet.getId());
            part.setPacketTitle(packet.getTitle());
            DataPartDb row = part;
            // When the ids match, the stored copy, which carries the download status, replaces the
            // server part. The loop does not break, so with duplicate ids the last match wins.
            for (DataPartDb storedPart : stored) {
                if (storedPart.getId().equals(part.getId())) {
                    row = storedPart;
                }
            }
            rows.add(row);
        }
        adapter.setDatas(rows);
        if (rows.isEmpty()) {
            view.showEmptyPage(0, null, null);
        } else {
            view.showNormalPage();
        }
    }

    @Override
    protected void onItemClick(IDownloadLesson lesson) {
        DataPartDb part = (DataPartDb) lesson;
        if (part.getDownloadStatus() == DOWNLOAD_COMPLETED) {
            openPart(part);
            return;
        }
        String uid = Global.getUid();
        // A part is inserted for this user only when its status is negative.
        if (part.getDownloadStatus() < 0) {
            DataPartDbDao.insert(uid, part);
        }
        DownloadManager.getInstance().start(part);
        // Both red flags are set for this uid. One is read by the packet tabs screen and one by
        // the downloaded-packets path to the part manager.
        PreferenceHelper.putBoolean(String.format(DataPackPresenter.RED_FLAG_KEY, uid), true);
        PreferenceHelper.putBoolean(String.format(PacketCompletePresenter.RED_FLAG_KEY, uid), true);
        load();
    }
}
