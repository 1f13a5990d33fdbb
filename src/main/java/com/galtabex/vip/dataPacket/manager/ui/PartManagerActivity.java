package com.galtabex.vip.dataPacket.manager.ui;

import com.galtabex.vip.R;
import com.galtabex.vip.common.presenter.DownloadPresenter;
import com.galtabex.vip.common.ui.AbsDownloadManagerActivity;
import com.galtabex.vip.dataPacket.manager.presenter.PartManagerPresenter;

/**
 * 功能描述：部件管理页
 */

public class PartManagerActivity extends AbsDownloadManagerActivity {

    /**
     * Returns the part-specific presenter so the base download screen drives part data.
     */
    @Override
    public DownloadPresenter buildPresenter() {
        return buildPartManagerPresenter();
    }

    public PartManagerPresenter buildPartManagerPresenter() {
        return new PartManagerPresenter(this);
    }

    @Override
    protected void setLoadingState(boolean isLoading) {
        super.setLoadingState(isLoading);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.data_pack_empty_up);
    }
}
