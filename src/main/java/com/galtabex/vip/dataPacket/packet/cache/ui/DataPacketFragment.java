/*
 * Shows one tab's list of data packets. DataPacketListPresenter drives the list and learns which
 * packets to show through getDataType. Pull refresh, load-more and the header are all off, and the
 * empty state always uses this fragment's own text resources.
 */
package com.galtabex.vip.dataPacket.packet.cache.ui;

import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.view.View;

import com.galtabex.vip.R;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.list.ui.AbsTabListFragment;
import com.galtabex.vip.dataPacket.packet.cache.presenter.DataPacketListPresenter;

public class DataPacketFragment extends AbsTabListFragment implements DataPacketView<DataPacketListPresenter> {
    public static final String ARG_DATA_TYPE = "data_type";

    @StringDef({TYPE_ALL, TYPE_SYSTEM, TYPE_PUBLIC})
    public @interface DataType {

    }

    /**
     * The type codes travel as strings in the arguments Bundle and through getDataType to the
     * presenter.
     */
    public static final String TYPE_ALL = "0";
    public static final String TYPE_SYSTEM = "1";
    public static final String TYPE_PUBLIC = "2";

    @Override
    protected ListPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    protected DataPacketListPresenter newPresenter() {
        return new DataPacketListPresenter(this);
    }

    @Override
    public String getDataType() {
        String type = getArguments().getString(ARG_DATA_TYPE);
        // A missing or empty type falls back to TYPE_ALL.
        return TextUtils.isEmpty(type) ? TYPE_ALL : type;
    }


    @Override
    protected void setEmptyText(int message, int operateText) {
        // Ignores the ids it is passed and always uses these two resources.
        super.setEmptyText(R.string.toast_dialog_no_message, R.string.data_packet_no_download_empty_up);
    }
}
