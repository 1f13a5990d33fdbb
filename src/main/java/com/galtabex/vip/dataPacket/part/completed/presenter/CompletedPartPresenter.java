/*
 * Shows only the packet's stored parts whose download has completed, and adds a delete mode. load
 * filters getStoredParts by status and chooses the empty or normal page. deleteSelected removes
 * the chosen parts through DownloadManager and reloads, and setEditMode switches both the
 * adapter's editing state and the header title.
 */
package com.galtabex.vip.dataPacket.part.completed.presenter;

import com.galtabex.vip.R;
import com.galtabex.vip.dataPacket.part.completed.ui.PartCompletedActivity;
import com.galtabex.vip.dataPacket.part.presenter.PartPresenter;
import com.galtabex.vip.download.DownloadManager;
import com.galtabex.vip.lesson.db.DataPartDb;
import com.galtabex.vip.lesson.db.IDownloadLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * The packet's downloaded parts; a tapped part opens, and in edit mode the chosen ones are deleted
 * (file and record).
 */
public class CompletedPartPresenter extends PartPresenter {

    private boolean editMode;

    public CompletedPartPresenter(PartCompletedActivity view) {
        super(view);
    }

    @Override
    protected void load() {
        List<DataPartDb> parts = new ArrayList<>();
        for (DataPartDb part : getStoredParts()) {
            if (part.getDownloadStatus() == DOWNLOAD_COMPLETED) {
                parts.add(part);
            }
        }
        adapter.setDatas(parts);
        if (parts.isEmpty()) {
            // Unlike the server part list, this empty page is given an image, a message string and
            // an empty subtitle.
            view.showEmptyPage(R.drawable.ic_downloadmanagement_empty, view.getString(R.string.toast_dialog_no_message), "");
        } else {
            view.showNormalPage();
        }
    }

    @Override
    protected void onItemClick(IDownloadLesson part) {
        openPart(part);
    }

    public void deleteSelected(List selected) {
        // The raw List is cast without a check, so the caller must pass IDownloadLesson items. The
        // load after it rebuilds the rows from storage, so deleted parts drop out of the list.
        DownloadManager.getInstance().delete((List<? extends IDownloadLesson>) selected);
        view.dismissLoadingDialog();
        load();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setEditing(editMode);
    }

    @Override
    public String getHeaderTitle() {
        return editMode ? view.getString(R.string.data_part_edit_title) : super.getHeaderTitle();
    }
}
