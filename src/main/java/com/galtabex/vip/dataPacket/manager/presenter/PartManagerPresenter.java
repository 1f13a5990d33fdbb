/*
 * Only supplies the rows, the data parts stored for the user id from Global.getUid(); the rest of
 * the manager's behaviour comes from DownloadManagerPresenter.
 */
package com.galtabex.vip.dataPacket.manager.presenter;

import com.galtabex.common.util.Global;
import com.galtabex.vip.common.presenter.DownloadManagerPresenter;
import com.galtabex.vip.dataPacket.manager.ui.PartManagerActivity;
import com.galtabex.vip.lesson.db.DataPartDbDao;
import com.galtabex.vip.lesson.db.IDownloadLesson;

import java.util.List;

/**
 * The download manager's rows: the signed-in user's stored data parts.
 */
public class PartManagerPresenter extends DownloadManagerPresenter {

    public PartManagerPresenter(PartManagerActivity view) {
        super(view);
    }

    @Override
    protected List<? extends IDownloadLesson> loadItems() {
        return DataPartDbDao.list(Global.getUid());
    }
}
