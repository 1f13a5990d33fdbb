/*
 * Pages one tab's data packets from the server into a list and opens the part screen for a tapped
 * packet. ListPresenter drives paging through createPageCall and gets its adapter from
 * createAdapter. The fragment supplies both the tab's data type and the host activity.
 */
package com.galtabex.vip.dataPacket.packet.cache.presenter;

import android.os.Bundle;
import android.view.View;

import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.common.util.ActivityNavigator;
import com.galtabex.vip.common.list.presenter.ListPresenter;
import com.galtabex.vip.common.network.base.SuperRetrofit;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.dataPacket.adapter.DataPackAdapter;
import com.galtabex.vip.dataPacket.bean.DataPackEntity;
import com.galtabex.vip.dataPacket.packet.cache.ui.DataPacketFragment;
import com.galtabex.vip.dataPacket.part.absui.AbsPartActivity;
import com.galtabex.vip.dataPacket.part.cache.ui.DataPartActivity;
import com.galtabex.vip.lesson.db.DataPacketDb;

import retrofit2.Call;

/**
 * A tab's data packets from the server; a tapped packet opens its parts.
 */
public class DataPacketListPresenter extends ListPresenter<DataPacketDb, DataPackEntity> {

    private final DataPacketFragment view;

    public DataPacketListPresenter(DataPacketFragment view) {
        super(view);
        this.view = view;
    }

    @Override
    protected Call<BaseApi<DataPackEntity>> createPageCall(int page) {
        // Each page request is filtered by the fragment's data type, so this one class serves
        // every tab.
        return SuperRetrofit.getApiService().getDataPackets(view.getDataType(), page);
    }

    @Override
    protected DataBindingAdapter<DataPacketDb> createAdapter() {
        return new DataPackAdapter(view.getActivity());
    }

    @Override
    public void onItemClick(View itemView, DataPacketDb item, int position) {
        Bundle bundle = new Bundle();
        // The tapped packet goes as a Serializable extra under DATA_PART_KEY, which PartPresenter
        // reads back in its constructor to know whose parts to list.
        bundle.putSerializable(AbsPartActivity.DATA_PART_KEY, item);
        ActivityNavigator.startActivity(view.getActivity(), DataPartActivity.class, bundle);
    }
}
