package com.galtabex.vip.lesson.download.ui;

import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.DownloadManagerPresenter;
import com.galtabex.vip.common.ui.AbsDownloadManagerActivity;

/**
 * The download manager of the signed-in user's stored lessons, downloaded or not.
 */
public class DownloadManagerActivity extends AbsDownloadManagerActivity<DownloadManagerPresenter> {

    /**
     * The tag names this screen's list to the base activity. It is read from resources on every
     * call.
     */
    @Override
    public String getListTag() {
        return getString(R.string.download_manager_list_tag);
    }

    /**
     * Each call builds a new presenter bound to this activity.
     */
    @Override
    public DownloadManagerPresenter onCreatePresenter() {
        return new DownloadManagerPresenter(this);
    }
}
