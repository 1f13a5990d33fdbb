/*
 * Download manager screen for parts. It supplies a PartManagerPresenter and the empty-list text
 * and list tag from string resources, and the inherited base activity does the rest.
 */
package com.galtabex.vip.dataPacket.manager.ui;

import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.DownloadManagerPresenter;
import com.galtabex.vip.common.ui.AbsDownloadManagerActivity;
import com.galtabex.vip.dataPacket.manager.presenter.PartManagerPresenter;

/**
 * 功能描述：部件管理页
 */

public class PartManagerActivity extends AbsDownloadManagerActivity {

    @Override
    public DownloadManagerPresenter onCreatePresenter() {
        return buildPartManagerPresenter();
    }

    public PartManagerPresenter buildPartManagerPresenter() {
        return new PartManagerPresenter(this);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.data_pack_empty_up);
    }

    @Override
    public String getListTag() {
        return getString(R.string.part_manager_list_tag);
    }
}
