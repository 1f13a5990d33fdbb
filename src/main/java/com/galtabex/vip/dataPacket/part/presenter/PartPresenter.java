/*
 * Base for the two part screens. It reads the packet from the opening intent, owns the rows'
 * adapter and listens to DownloadManager. onCreate registers the listener before the first load
 * and onDestroy removes it. Start, complete and error events reload the whole list, while progress
 * updates only the matching row. Subclasses decide which rows load shows and what a tap does, and
 * completed parts open in the PDF or MP3 screen.
 */
package com.galtabex.vip.dataPacket.part.presenter;

import android.os.Bundle;

import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.common.util.Global;
import com.galtabex.vip.common.constant.DownloadConstants;
import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.dataPacket.media.mp3.ui.MP3PartMediaActivity;
import com.galtabex.vip.dataPacket.media.pdf.PDFPartMediaActivity;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.lesson.db.DataPacketDb;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.DataPartDbDao;
import com.galtabex.vip.lesson.db.IDownloadLesson;
import com.galtabex.vip.lesson.download.LessonDownloadListener;
import com.galtabex.vip.lesson.download.ui.DownloadLessonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of the packet a part screen was opened with (extra AbsPartActivity.DATA_PART_KEY),
 * shown again as downloads start and end.
 */
public abstract class PartPresenter extends BasePresenter implements LessonDownloadListener<IDownloadLesson>,
        DownloadConstants {

    protected final AbsPartActivity view;
    protected final DataPacketDb packet;
    protected final DownloadLessonAdapter adapter = new DownloadLessonAdapter();

    public PartPresenter(AbsPartActivity view) {
        super(view);
        this.view = view;
        // Read here, before any subclass constructor body runs, so packet is set by the time
        // onCreate calls load.
        packet = (DataPacketDb) view.getIntent().getSerializableExtra(AbsPartActivity.DATA_PART_KEY);
        // Taps reach the subclass's onItemClick through a method reference bound at construction.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /** Shows the rows. */
    protected abstract void load();

    protected abstract void onItemClick(IDownloadLesson part);

    public String getHeaderTitle() {
        return packet.getTitle();
    }

    public DownloadLessonAdapter getAdapter() {
        return adapter;
    }

    /** The signed-in user's stored parts of the packet. */
    protected List<DataPartDb> getStoredParts() {
        List<DataPartDb> parts = new ArrayList<>();
        // Scans every stored part of the user and keeps those with this packet's id. Because
        // packet.getId() is the receiver of equals, a part with a null packet id is just skipped.
        for (DataPartDb part : DataPartDbDao.list(Global.getUid())) {
            if (packet.getId().equals(part.getPacketId())) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** Opens a downloaded part on the screen of its file type. */
    protected void openPart(IDownloadLesson part) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AbsPartActivity.DATA_PART_KEY, (DataPartDb) part);
        // Only a file type of exactly "pdf" opens the PDF screen; any other value, null included,
        // opens the MP3 screen.
        ActivityNavigator.startActivity(view, "pdf".equals(((DataPartDb) part).getFileType())
                ? PDFPartMediaActivity.class : MP3PartMediaActivity.class, bundle);
    }

    @Override
    public void onCreate() {
        DownloadManager.getInstance().addListener(this);
        load();
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void onStart(IDownloadLesson lesson) {
        load();
    }

    @Override
    public void onProgress(IDownloadLesson lesson, int progress) {
        // Progress touches only that lesson's row, so there is no full reload on every progress
        // tick.
        adapter.setProgress(lesson, progress);
    }

    @Override
    public void onComplete(IDownloadLesson lesson) {
        load();
    }

    @Override
    public void onError(IDownloadLesson lesson, Throwable e) {
        load();
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onFinish() {
    }
}
