package com.galtabex.vip.dataPacket.media;

import android.app.Activity;

import com.galtabex.vip.common.presenter.BasePresenter;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.lesson.db.DataPartDb;

import java.io.File;

/**
 * The downloaded part a media screen was opened with (extra AbsPartActivity.DATA_PART_KEY).
 */
public class PartMediaPresenter extends BasePresenter {

    protected final DataPartDb part;

    public PartMediaPresenter(Activity view) {
        super(view);
        // Null when the extra is missing; isReady is then false.
        part = (DataPartDb) view.getIntent().getSerializableExtra(AbsPartActivity.DATA_PART_KEY);
    }

    /** Whether the part's file is there. */
    public boolean isReady() {
        // The path must name a regular file; a directory does not count.
        return part != null && new File(part.getFilePath()).isFile();
    }

    /**
     * Needs the part; check isReady first.
     */
    public String getTitle() {
        return part.getTitle();
    }
}
